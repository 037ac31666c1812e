/*
 * Shows each found zip archive as a list row (name, size text, path, date) and gives each row a
 * popup menu that opens, deletes or shares the file. getView builds the row and wires up the menu.
 * The menu handlers read the row's item from the shared list. For delete, they remove the item
 * from that same list and call notifyDataSetChanged so the ListView redraws. Opening and sharing
 * both hand the file to other apps through a FileProvider content URI, whose authority is the
 * package name plus ".provider", and put a read grant on the intent.
 */
package com.talsavel.zipunzip;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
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

public class ZipAdapter_fragment extends BaseAdapter {


    private Context context;
    /**
     * The list is held by reference, not copied, so a row removed here by delete also disappears
     * from the list the caller passed in.
     */
    private ArrayList<ListItem> listItems = null;
    String file;
    /**
     * Holds the file of the most recent delete request; it is reassigned on each delete, so its
     * value only matters inside that handler.
     */
    File f;

    public ZipAdapter_fragment(ArrayList<ListItem> directory, Context context) {
        this.listItems = directory;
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
        // The position doubles as the id, so ids shift when a row above is deleted.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // A fresh row is inflated on every call rather than reusing the passed-in view, so each
        // row's listeners capture exactly that row's position and item.
        View result = inflater.inflate(R.layout.createdzip_list, viewGroup, false);

        final ListItem listItem = listItems.get(i);
        TextView name = result.findViewById(R.id.name);
        TextView path = result.findViewById(R.id.path);
        TextView path1 = result.findViewById(R.id.path1);
        TextView date = result.findViewById(R.id.date);
        ImageView more = result.findViewById(R.id.more);
        ImageView unzip = result.findViewById(R.id.unzip_file);
        ImageView zip = result.findViewById(R.id.zip_file);

        // Rows in this list show the zip icon and hide the unzip one.
        unzip.setVisibility(View.GONE);
        zip.setVisibility(View.VISIBLE);
        name.setText(listItem.getName());
        // The size string goes into the view named path, and the path goes into path1.
        path.setText(listItem.getSize());
        path1.setText(listItem.getPath());
        date.setText(listItem.getDate());

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.more:
                        // The menu is anchored to the tapped icon and built with the adapter's
                        // context, not the parent's.
                        PopupMenu popupMenu = new PopupMenu(context, view);
                        popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.open_file_explorer:
                                        // Reads the item by the captured position i, while the
                                        // delete branch matches by the captured item's path
                                        // instead.
                                        String path = listItems.get(i).getPath();
                                        File file = new File(path);
                                        // The scheme-prefixed string only feeds the logs and the
                                        // ".zip" suffix test below; the URI actually sent is built
                                        // by FileProvider from the File.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            path = "content://" + path;
                                        } else {
                                            path = "file://" + path;
                                        }
                                        Log.d("Tag", "PATH===" + path);
                                        Log.d("Tag", "URI1==" + Uri.fromFile(file));
                                        Log.d("Tag", "URI2===" + Uri.parse(path));
                                        Log.d("Tag", "SEE===" + context.getPackageName() + ".provider");
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        if (path.endsWith(".zip")) {
                                            // getUriForFile needs a provider declared with this
                                            // authority whose configured paths cover the file;
                                            // otherwise it throws IllegalArgumentException.
                                            Uri zipUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                                            intent.setDataAndType(zipUri, "application/zip");
                                            Log.e("filefilefile", file + "");
                                            try {
                                                context.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                                alert.setTitle("No Application Found");
                                                alert.setMessage(R.string.app_not_found); // message
                                                alert.create().show();
                                            }
                                        }
                                        break;
                                    case R.id.delete:
                                        f = new File(listItem.getPath());
                                        // The list is changed only when the file was really
                                        // removed from storage; a failed delete leaves the row in
                                        // place and shows no message.
                                        boolean deleted = f.delete();
                                        if (deleted == true) {
                                            Log.e("filepath", f + "");
                                            Log.e("filepath", "listitem " + listItems.size());
                                            // Searches by path rather than by position, because
                                            // earlier deletes may have shifted positions; this
                                            // loop's i shadows the captured position. Only the
                                            // first match is removed, and the break right after
                                            // remove stops iterating over indexes that have just
                                            // moved.
                                            for (int i = 0; i < listItems.size(); i++) {
                                                if (listItems.get(i).getPath().equals(listItem.getPath())) {
                                                    listItems.remove(i);
                                                    notifyDataSetChanged();
                                                    break;
                                                }
                                            }

                                            Toast.makeText(context, "File Deleted", Toast.LENGTH_SHORT).show();

                                        }
                                        break;
                                    case R.id.share:
                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                        // The intent does not have a URI, so declare the "text/plain" MIME type
                                        emailIntent.setType("text/plain");
                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""}); // recipients
                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Zip File");
                                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Share");
                                        String pathToMyAttachedFile = listItems.get(i).getPath();
                                        File fileIn = new File(pathToMyAttachedFile);
                                        Log.e("filemail", fileIn + "");
                                        // Attached through the same FileProvider URI and read grant
                                        // as opening, since a plain file URI throws on API 24+.
                                        Uri u = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", fileIn);
                                        // The grant lets the chosen app read the content URI
                                        // placed in EXTRA_STREAM.
                                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        emailIntent.putExtra(Intent.EXTRA_STREAM, u);
                                        // Wrapping in a chooser makes the user pick the target app
                                        // each time, even if a default is set.
                                        context.startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));
                                        break;
                                }
                                // Returning true marks every menu click as handled, including ids
                                // that match no case.
                                return true;
                            }
                        });
                        break;
                }

            }
        });
        return result;
    }

    public void sendmail() {

    }
}
