/*
 * Lets the user pick files and folders and packs them into a named zip archive. onCreate builds a
 * multi-select picker and opens it at once. Each confirmed selection replaces the contents of
 * listItem and is shown through a FileListAdapter. The zip button opens Show_Dialog, which asks
 * for a name, builds the target path under the zipPath folder and passes every listed path, with
 * that target, to a FileHelper. Back leaves for Make_Button and finishes this activity.
 */
package com.talsavel.zipunzip;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static final String MainPP_SP = "MainPP_data";
    private static final int REQUEST = 1120;
    private ArrayList<ListItem> listItem;
    private ListView listView;
    private FileListAdapter mFileListAdapter;
    private String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Folder that receives new archives; Show_Dialog creates it when missing and appends the typed
     * name plus .zip to it.
     */
    private String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/zip/";
    File file1;
    String file;
    Context context = this;
    private FilePickerDialog dialog;
    ImageView choose_file;
    String dataPath;
    ProgressDialog pDialog;
    String[] s;
    ImageView list_back;
    TextView list_heading_toolbar;
    public static ImageView btn_zip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both adapters built below share this list, and the selection listener clears and refills
        // this same instance rather than replacing it.
        listItem = new ArrayList<ListItem>();

        Ad_Global.Get_Banner(MainActivity.this);

        btn_zip = findViewById(R.id.btn_zip);
        choose_file = findViewById(R.id.choose_file);

        listView = findViewById(R.id.listView);

        mFileListAdapter = new FileListAdapter(listItem, this);
        listView.setAdapter(mFileListAdapter);

        list_back = findViewById(R.id.list_back);
        list_heading_toolbar = findViewById(R.id.list_heading_toolbar);
        list_heading_toolbar.setText("Zip Convert");
        DialogProperties properties = new DialogProperties();

        dialog = new FilePickerDialog(this, properties);
        dialog.setTitle("Select a File");

        dialog.setPositiveBtnName("Select");
        dialog.setNegativeBtnName("Cancel");

        // multiple selection of files and directories
        properties.selection_mode = DialogConfigs.MULTI_MODE;
        properties.selection_type = DialogConfigs.FILE_AND_DIR_SELECT;
        // The picker opens as soon as the activity is created, before any file is listed.
        dialog.show();

        // The list was created empty a few lines above, so this branch runs on every onCreate: the
        // choose-file image is shown and each tap on it reopens the picker.
        if (listItem.size() == 0) {
            Log.e("lllllll", "Gone" + listItem.size());
            choose_file.setVisibility(View.VISIBLE);
            choose_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                }
            });
        }

        list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {

                // A new selection replaces the previous one. Each path becomes a ListItem whose
                // name and filename both hold the last path segment, e.g. /sdcard/Docs/a.txt gives
                // name a.txt and path /sdcard/Docs/a.txt.
                listItem.clear();
                for (String path : files) {
                    File file = new File(path);

                    ListItem item = new ListItem();

                    item.setName(file.getName());
                    item.setPath(file.getAbsolutePath());
                    item.setFilename(file.getName());
                    item.setFile(file);

                    listItem.add(item);
                }
                Log.e("listsize", "" + listItem.size());
                // A fresh adapter over the same list is attached, so the ListView redraws from the
                // refilled items.
                mFileListAdapter = new FileListAdapter(listItem, MainActivity.this);
                listView.setAdapter(mFileListAdapter);
                Log.e("Adapter", "" + mFileListAdapter);

                // With at least one item the choose-file image is hidden; an empty selection
                // instead starts a new instance of this activity and finishes the current one, so
                // the picker opens again from onCreate.
                if (listItem.size() != 0) {
                    Log.e("lllllll", "Gone" + listItem.size());
                    choose_file.setVisibility(View.GONE);
                } else {
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                mFileListAdapter.notifyDataSetChanged();
            }

        });

        btn_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while no file is selected, so Show_Dialog always has at least
                // one path to pack.
                if(listItem.size() != 0) {
                    Show_Dialog();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // This handles the picker's request code, not the REQUEST constant. A result for any
            // other code is ignored.
            case FilePickerDialog.EXTERNAL_READ_PERMISSION_GRANT:
                // A granted read permission reopens the picker; a denial or an empty result array
                // only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    Toast.makeText(this, "Permission is Required for getting list of files",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Asks for the archive name in a dialog that an outside tap does not close. The dialog stays
     * open when the name is already taken, so another name can be typed.
     */
    public void Show_Dialog() {
        final Dialog dp = new Dialog(MainActivity.this, R.style.Theme_AppCompat_Dialog_Alert);
        dp.setCanceledOnTouchOutside(false);
        dp.setContentView(R.layout.custom_dialog);

        TextView msg = dp.findViewById(R.id.txt_dia);
        TextView title = dp.findViewById(R.id.title);
        TextView okk = dp.findViewById(R.id.btn_ok);
        TextView cancel = dp.findViewById(R.id.btn_cancel);
        final EditText ed_folder_name = dp.findViewById(R.id.ed_folder_name);

        okk.setText("Ok");
        msg.setText("Folder Name : ");
        title.setText("Create Folder");

        okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For the name docs, root becomes <external
                // storage>/zipconverter/zipunzip/zip/docs.zip, the same path later passed to
                // FileHelper as zipPath + name + .zip.
                String e = ed_folder_name.getText().toString();
                String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/zip/" + e + ".zip";

                String[] fileList = new String[listItem.size()];
                File zipDirectory = new File(zipPath);

                if (!zipDirectory.exists()) {
                    zipDirectory.mkdirs();
                }

                // Copies the absolute path of each listed item, in list order, into fileList; the
                // loop also leaves the last path in the file field.
                for (int i = 0; i < listItem.size(); i++) {
                    file = listItem.get(i).getPath();
                    fileList[i] = file;
                }

                // This local shadows the file field. An existing archive with that name is not
                // overwritten: a toast is shown and the dialog stays open; otherwise the
                // FileHelper is started and the dialog closed.
                File file = new File(root);
                if (file.exists()) {
                    Toast.makeText(getApplicationContext(), "Folder All Ready Exist", Toast.LENGTH_SHORT).show();
                } else {
                    new FileHelper(fileList, zipPath + e + ".zip", MainActivity.this).execute();
                    dp.dismiss();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();
            }
        });

        dp.show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the hub screen is started and this activity finished.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), Make_Button.class);
        startActivity(i);
        finish();
    }
    
}
