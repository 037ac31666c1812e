/*
 * Finds every file under external storage whose name contains ".zip", lists the results with
 * ZipAdapter_fragment, and on a row tap asks for confirmation before extracting that file.
 * SearchZipTask shows a blocking progress dialog and runs searchDocument off the main thread to
 * fill listItem. It then builds the adapter on the main thread over that same list. A row tap
 * stores the chosen path and base name in the fields file and parts, and the dialog's Ok button
 * later reads them to start Decompress.
 */
package com.talsavel.zipunzip;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class ZipFile_Select_Activity extends AppCompatActivity {


    private ArrayList<ListItem> listItem;
    private ListView listView;
    private File root;
    /**
     * Extraction root; each archive goes into a subfolder named after it, so the trailing slash is
     * needed before the base name is appended.
     */
    private String unzipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/unzip/";
    int counter = 0;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    private ZipAdapter_fragment makeDataAdapter;
    String file;
    ImageView list_back;
    TextView list_heading_toolbar;
    String[] files;
    File file1;
    String parts;
    private String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zipfile_select);
        // Created before the search starts, since searchDocument does nothing while the list is
        // null.
        listItem = new ArrayList<>();
        Ad_Global.Get_Banner(this);

        listView = findViewById(R.id.list_of_docs);

        root = Environment.getExternalStorageDirectory();
        Log.e("root",root+"");
        list_back = findViewById(R.id.list_back);
        list_heading_toolbar = findViewById(R.id.list_heading_toolbar);
        list_heading_toolbar.setText("UnZip Convert");
        list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The dialog is shown before file and parts are set; this works because they are
                // read only when Ok is tapped, after this handler has finished.
                showDialog();
                file = listItem.get(i).getPath();
                Log.e("getfile", listItem.get(i).getFile() + "");
                Log.e("fileListMain", file);
                // Example: "/storage/emulated/0/dl/backup.zip" gives filename "backup.zip" and
                // parts "backup"; replace strips every ".zip", so "a.zip.zip" would also give "a".
                String filename = file.substring(file.lastIndexOf("/")+1);
                parts = filename.replace(".zip","");
            }
        });

        initViews();
    }

    private void initViews() {

        new SearchZipTask().execute();
    }


    private class SearchZipTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(ZipFile_Select_Activity.this);
            mProgressDialog.setTitle(R.string.app_name);
            mProgressDialog.setMessage("Finding Zip......");
            mProgressDialog.setIndeterminate(false);
            // The user cannot dismiss the dialog, so the list cannot be tapped until the search
            // ends.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {


            // Runs on a worker thread and fills listItem before any adapter exists, so no view
            // reads the list while it is changing.
            searchDocument(root);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
            // The adapter gets the same list instance, so its deletes change listItem too.
            makeDataAdapter = new ZipAdapter_fragment(listItem, ZipFile_Select_Activity.this);
            listView.setAdapter(makeDataAdapter);
        }

    }

    private void searchDocument(File path) {

        // listFiles returns null for a non-directory or a folder that cannot be read, so such
        // entries are skipped instead of throwing.
        if (listItem != null && path != null) {
            if (path.listFiles() != null)
                for (File f : path.listFiles()) {
                    // Anything that is not a plain file is descended into, so recursion depth
                    // grows with folder nesting.
                    if (!f.isFile()) {
                        searchDocument(f);
                    } else {
                            // This is a substring match, so names such as "a.zip.txt" are also
                            // listed.
                            if (f.getName().contains(".zip")) {
                                Log.e("Tag==", "searhDocument=" + f.getName());
                                ListItem item = new ListItem();
                                item.setName(f.getName());
                                item.setPath(f.getAbsolutePath());
                                item.setFilename(f.getName());
                                item.setFile(f);
                                while (counter <= listItem.size()) {
                                    Log.d("Tag==", "counter---" + counter);
                                    counter++;
                                }
                                listItem.add(item);

                            }

                    }

                }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Make_Button is started and this activity is finished;
        // the toolbar back icon goes through here as well.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), Make_Button.class);
        startActivity(i);
        finish();

    }
    public void showDialog() {
        final Dialog dp = new Dialog(this, R.style.Theme_AppCompat_Dialog_Alert);
        // Tapping outside or pressing Cancel only closes the dialog, and nothing is extracted.
        dp.setCanceledOnTouchOutside(true);
        dp.setContentView(R.layout.custom_dialog);

        final TextView msg = dp.findViewById(R.id.txt_dia);
        final TextView title = dp.findViewById(R.id.title);
        final TextView okk = dp.findViewById(R.id.btn_ok);
        final TextView cancel = dp.findViewById(R.id.btn_cancel);
        final EditText folder = dp.findViewById(R.id.ed_folder_name);
        // The shared dialog layout includes a folder-name field that this confirmation does not
        // use.
        folder.setVisibility(View.GONE);
        okk.setText("Ok");
        msg.setText("Are you sure Unzip file ?");
        title.setText("Unzip");
        okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The archive is extracted into unzipPath plus the base name; this uses the fields
                // set by the last tapped row.
                new Decompress(file, unzipPath + parts,ZipFile_Select_Activity.this).execute();
                dp.dismiss();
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
}
