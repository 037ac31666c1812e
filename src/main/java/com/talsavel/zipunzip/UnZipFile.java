/*
 * Builds one row per entry directly inside the unzip folder, with no recursion, so an extracted
 * folder is a single row. Rows are listed in the order listFiles returns them. Each row keeps its
 * File so the adapter can act on it.
 */
package com.talsavel.zipunzip;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists the items in the unzip output folder, each with its own menu.
 */
public class UnZipFile extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_zipfile_select, container, false);
        // The toolbar is hidden because Tab_layout already shows its own toolbar above this
        // fragment.
        view.findViewById(R.id.heading_toolbar).setVisibility(View.GONE);

        ArrayList<ListItem> listItem = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read, and the guard below
        // then leaves the list empty.
        File[] listFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/unzip/").listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                ListItem item = new ListItem();
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());
                item.setFilename(file.getName());
                // The pattern gives text such as "Thursday,Jan 01,1970", with no space after the
                // comma.
                item.setDate(new SimpleDateFormat("EEEE,MMM dd,yyyy").format(file.lastModified()));
                item.setFile(file);
                listItem.add(item);
            }
        }
        ((ListView) view.findViewById(R.id.list_of_docs)).setAdapter(new UnZipAdapter_fragment(listItem, getActivity()));
        return view;
    }
}
