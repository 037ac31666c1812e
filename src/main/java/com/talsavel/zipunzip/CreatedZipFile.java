/*
 * Lists the files of the zip folder on external storage, newest first with a formatted size and
 * date, and unzips a tapped one after confirmation. getData builds the list through get_directory.
 * The item click stores the chosen path in file and the folder name in parts, and the dialog's OK
 * button then hands both to Decompress, so those fields must be set before OK is pressed. listItem
 * is shared by the adapter and the click handler, so a list position indexes the same item in
 * both.
 */
package com.talsavel.zipunzip;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CreatedZipFile extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ArrayList<ListItem> listItem;

    static File file1;

    private ListView listView;
    static File []files;
    private String unzipPath = android.os.Environment.getExternalStorageDirectory()
            .getAbsolutePath()+"/zipconverter/zipunzip/unzip/";

    private String mParam1;
    private String mParam2;
    String file;
    FragmentActivity fragmentActivity;
    private ZipAdapter_fragment makeDataAdapter;
    View view;
    RelativeLayout heading_toolbar;
    private File root;
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private ProgressDialog mProgressDialog;
    String parts;


    public CreatedZipFile() {
        // Required empty public constructor
    }
    /**
     * Stores both strings in the arguments bundle; onCreate copies them back into mParam1 and
     * mParam2.
     */
    public static CreatedZipFile newInstance(String param1, String param2) {
        CreatedZipFile fragment = new CreatedZipFile();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_zipfile_select, container, false);


        // Needs view set first, since getData looks up its widgets through it.
        getData();

        return view;
    }

    /**
     * Rebuilds the list and a new adapter on each call; the OK handler in showDialog calls it
     * again after starting the unzip.
     */
    public void getData() {
        listItem = new ArrayList<>();
        heading_toolbar = view.findViewById(R.id.heading_toolbar);
        heading_toolbar.setVisibility(View.GONE);

        listView = view.findViewById(R.id.list_of_docs);


        root = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/zipconverter/zipunzip/zip/");

        makeDataAdapter = new ZipAdapter_fragment(get_directory(Constant.targetPath, root), getActivity());
        listView.setAdapter(makeDataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog opens before file and parts are assigned, which works because its OK
                // handler reads them only when pressed.
                showDialog();

                file = listItem.get(position).getPath();
                String filename = file.substring(file.lastIndexOf("/") + 1);
                // Removes every ".zip" in the name, not just the ending, so "my.zipper.zip" gives
                // "myper"; the result names the subfolder of unzipPath.
                parts = filename.replace(".zip", "");


            }
        });
    }

    private ArrayList<ListItem> get_directory(String targetPath, File dir) {

        // Clearing rather than replacing keeps the same list that the click handler indexes.
        listItem.clear();

        // listFiles returns null when the folder is missing or not a directory; both null checks
        // then leave an empty list.
        File[] listFile = dir.listFiles();
        if (listFile != null) {
            // newest files first
            Arrays.sort(listFile, new Comparator<File>() {
                @Override
                public int compare(File t1, File t2) {
                    // Compares timestamps instead of subtracting them, so equal times give 0 and
                    // the order is newest first.
                    return t1.lastModified() > t2.lastModified() ? -1 : t1.lastModified() < t2.lastModified() ? 1 : 0;
                }
            });

        }


        if (listFile != null) {
            for (File path : listFile) {
                file1 = path;
                ListItem item = new ListItem();
                item.setName(file1.getName());
                item.setPath(file1.getAbsolutePath());
                item.setFilename(file1.getName());
                double bytes = file1.length();
                double kilobytes = (bytes / 1024);
                double megabytes = kilobytes / 1024;

                // The strict comparisons push exact boundaries down a unit: 1,048,576 bytes is 1
                // MB, not above 1, so it shows "1024KB", and 1024 bytes shows "1024bytes"; 1536
                // bytes gives 1.5 KB, rounded to "2KB".
                if (megabytes > 1) {
                    String mb = new DecimalFormat("0.00").format(megabytes);
                    String size = mb.concat("MB");
                    item.setSize(size);
                } else if (kilobytes > 1) {
                    DecimalFormat dc = new DecimalFormat("0");
                    String size = dc.format(Math.round(kilobytes)).concat("KB");
                    item.setSize(size);
                } else {
                    DecimalFormat dc = new DecimalFormat("0");
                    String size = dc.format(Math.round(bytes)).concat("bytes");
                    item.setSize(size);
                }

                // Full weekday name, short month name, day and four-digit year, in the device's
                // default locale.
                SimpleDateFormat formatter = new SimpleDateFormat("EEEE,MMM dd,yyyy");

                item.setDate(formatter.format(file1.lastModified()));


                item.setFile(file1);
                listItem.add(item);
            }
        }

        return listItem;
    }

    public void showDialog() {
        final Dialog dp = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog_Alert);
        dp.setCanceledOnTouchOutside(true);
        dp.setContentView(R.layout.custom_dialog);

        TextView msg = dp.findViewById(R.id.txt_dia);
        TextView title = dp.findViewById(R.id.title);
        TextView okk = dp.findViewById(R.id.btn_ok);
        TextView cancel = dp.findViewById(R.id.btn_cancel);
        final EditText ed_title = dp.findViewById(R.id.ed_folder_name);

        ed_title.setVisibility(View.GONE);

        okk.setText("Ok");
        msg.setText("Are you sure Unzip file ?");
        title.setText("Unzip");

        okk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // Extracts into unzipPath plus the zip's name without ".zip"; Decompress runs in
                 // the background and shows its own progress and result.
                 new Decompress(file, unzipPath+parts, getActivity()).execute();

                dp.dismiss();
                // Relists the zip folder right away, without waiting for the extraction to finish.
                getData();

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
