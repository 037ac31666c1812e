/*
 * List adapter that shows items as rows of name, size, path and date, each with a menu to delete
 * the item or open it in another app. It works directly on the caller's ListItem list, so a delete
 * removes the entry from that list and refreshes the rows. deleteDirectory removes a file or a
 * whole folder tree from disk; it is static and needs no adapter instance.
 */
package com.talsavel.zipunzip;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class UnZipAdapter_fragment extends BaseAdapter {
    private String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    private ArrayList<ListItem> listItems;
    private Context context;
    File f;
    String file;

    /**
     * Keeps the given list itself, not a copy, so removals made here are seen by the caller too.
     */
    public UnZipAdapter_fragment(ArrayList<ListItem> listItems, Context context) {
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
        // The row position doubles as the id, so ids shift when an earlier row is removed.
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Each call inflates a new row from createdzip_list; the view passed in for reuse is not
        // used.
        final View view1 = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.createdzip_list, viewGroup, false);

        final ListItem l = listItems.get(i);

        TextView name = view1.findViewById(R.id.name);
        TextView path = view1.findViewById(R.id.path);
        TextView path1 = view1.findViewById(R.id.path1);
        TextView date = view1.findViewById(R.id.date);
        final ImageView more = view1.findViewById(R.id.more);
        ImageView unzip_file = view1.findViewById(R.id.unzip_file);
        ImageView zip_file = view1.findViewById(R.id.zip_file);

        // The shared row layout has both icons; this adapter shows only the unzip one.
        unzip_file.setVisibility(View.VISIBLE);
        zip_file.setVisibility(View.GONE);

        name.setText(l.getName());
        // The size text goes in the view named path and the full path in path1.
        path.setText(l.getSize());
        path1.setText(l.getPath());
        date.setText(l.getDate());

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached only to the more icon, so the switch always takes the
                // R.id.more branch.
                switch (view.getId()) {
                    case R.id.more:

                        final PopupMenu popup = new PopupMenu(context, view);
                        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
                        // The menu's share entry is hidden for these rows.
                        popup.getMenu().findItem(R.id.share).setVisible(false);
                        popup.show();

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.delete:
                                        // Removes the item from disk first; only if that worked,
                                        // drops the first list entry whose path matches, so one
                                        // tap removes only one row.
                                        f = new File(l.getPath());
                                        if (!deleteDirectory(f)) {
                                            break;
                                        }
                                        Log.e("filepath", "" + f);
                                        Log.e("filepath", "listitem " + listItems.size());

                                        for (int i = 0; i < listItems.size(); i++) {
                                            if (listItems.get(i).getPath().equals(l.getPath())) {
                                                listItems.remove(i);
                                                notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                        Toast.makeText(context, "File Deleted", Toast.LENGTH_SHORT).show();

                                        break;

                                    case R.id.open_file_explorer:
                                        try {
                                            // Uses the row position captured by getView, not the
                                            // loop index in the delete case. It passes the stored
                                            // path as the URI with a wildcard MIME type; when no
                                            // app accepts it, an alert is shown instead.
                                            Uri uri = Uri.parse(listItems.get(i).getPath());
                                            Intent fileMangerIntent = new Intent(Intent.ACTION_VIEW, uri);
                                            fileMangerIntent.setDataAndType(uri, "*/*");
                                            context.startActivity(fileMangerIntent);

                                        } catch (ActivityNotFoundException anfe) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("No Application Found");
                                            builder.setMessage(R.string.app_not_found);
                                            builder.create().show();
                                        }
                                        break;
                                }
                                // Every menu click is reported as handled, including a delete that
                                // failed.
                                return true;
                            }
                        });
                        break;
                }
            }
        });
        return view1;
    }

    /**
     * Deletes a file or a folder tree. Example: for dir holding a.txt and sub/b.txt, a.txt is
     * deleted, the recursive call deletes b.txt and then sub, and the final delete removes dir and
     * returns true. Results for children are not checked, so a child that remains makes the final
     * delete of its non-empty folder return false; a missing path also returns false.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            // A plain file has no listing, so it is deleted on its own.
            if (files == null) {
                return path.delete();
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }
}
