/*
 * Feeds a ListView from a caller-owned list of ListItem rows, showing each row's name over its
 * path in the platform's two-line row layout.
 */
package com.talsavel.zipunzip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter for the picked files; each row shows the name and the path.
 */
public class FileListAdapter extends BaseAdapter {
    private ArrayList<ListItem> listItems;
    private Context context;

    /**
     * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
     * it for the ListView to redraw.
     */
    public FileListAdapter(ArrayList<ListItem> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public ListItem getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null view is inflated, so recycled rows are reused and both texts are overwritten
        // every time.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, viewGroup, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(listItems.get(i).getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(listItems.get(i).getPath());
        return view;
    }
}
