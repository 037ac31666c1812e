package com.talsavel.zipunzip;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes each path in _files into one zip at _zipFile on a background thread; files keep only
 * their name, folders contribute only their direct files.
 */
public class FileHelper extends AsyncTask<Object, Integer, Integer>{


    Context _activity;
    private String _zipFile;
    private String[] _files;

    private ProgressDialog mProgressDialog;

    private static String TAG = FileHelper.class.getName();

    private static int per=0;
    private static final int BUFFER = 1024;
    private static String parentPath = "";
    public boolean downloadstatus = true;
    int str;
    /**
     * Counts bytes across all files, but it is divided by the number of files, so progress values
     * can greatly exceed the dialog maximum.
     */
    int total = 0;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;

    private static final int BUFFER_SIZE = 8192;




    public FileHelper(String[] files, String zipFile,Context activity) {

        _files = files;
        _zipFile = zipFile;
        _activity = activity;
        LoadAd();

    }

    @Override
    protected void onPreExecute() {

        mProgressDialog = new ProgressDialog(_activity);
        mProgressDialog.setTitle("Creating Zip File");
        mProgressDialog.setMessage("Processing, Please Wait!");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgress(0);
        mProgressDialog.setMax(100);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface Dialog, int which) {
                        downloadstatus = false;
                        Dialog.dismiss();
                    }
                });
        mProgressDialog.show();
        super.onPreExecute();
    }
    @Override
    protected Integer doInBackground(Object... params) {

        ZipOutputStream out = null;
        // Entry names already written, so a second file with a taken name gets a numbered one.
        HashSet<String> names = new HashSet<>();
        try {

            FileOutputStream dest = new FileOutputStream(_zipFile);
            out = new ZipOutputStream(new BufferedOutputStream(dest));

            // Same 1024-byte buffer and BUFFER length are used for every read.
            byte data[] = new byte[BUFFER];
            Log.e("length",""+_files.length);

            Log.e("_files",""+_files);
            Log.e("For Loop","For Loop"+downloadstatus);
            for (int i = 0; i < _files.length && downloadstatus; i++) {
                Log.e("iiii",i+"");
                // Sets the dialog max from the background thread, to the file count, while
                // progress is byte based.
                mProgressDialog.setMax(_files.length);

                Log.v("Compress", "Adding: " + _files[i]);

                String name = _files[i];

                File f = new File(_files[i]);
                if (!f.isDirectory()) {
                    FileInputStream fi = new FileInputStream(_files[i]);


                    BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);

                    // Only the last path segment is kept; a name already taken, as by a file with
                    // the same name in another folder, gets a number in front, such as "2_a.txt".
                    ZipEntry entry = new ZipEntry(unique(names, _files[i].substring(_files[i].lastIndexOf("/") + 1)));
                    out.putNextEntry(entry);

                    int count;
                    // Cancel stops after the current buffer and ends the loop over the paths.
                    while ((count = origin.read(data, 0, BUFFER)) != -1 && downloadstatus==true) {

                        total += count;
                        // For example 4,096 bytes read over 2 files gives 204,800.
                        publishProgress(total * 100 / _files.length);



                        out.write(data, 0, count);
                        Log.e("file", "file");



                    }

                    origin.close();

                } else {

                    if (!name.endsWith("/")) {
                        name += "/";
                    }

                    // only the direct files of the folder are added; sub-folders are skipped
                    File[] content = f.listFiles() ;
                    // listFiles returns null for an unreadable folder, which throws here and ends
                    // the run.
                    Log.e("content",""+content.length);
                    if(content.length != 0)
                    {
                        // Entry names use only the folder name, not its full path, for example
                        // "docs/a.txt"; a folder name already taken gets a number, as files do.
                        String folderName = unique(names, f.getName() + "/");
                        for (String file : f.list()) {
                            if (!downloadstatus || new File(f, file).isDirectory()) {
                                continue;
                            }
                            out.putNextEntry(new ZipEntry(folderName + file));

                            FileInputStream fi = new FileInputStream(_files[i] + "/" + file);
                            Log.e("FileInputStream",""+fi);

                            BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                            int count = 0;

                            int totals = 0;

                            while ((count = origin.read(data, 0, BUFFER)) != -1 && downloadstatus==true) {

                                totals += count;
                                // Uses the per-file byte count, unlike the running total above,
                                // and does not add to the returned total.
                                publishProgress(totals * 100 / _files.length);


                                out.write(data, 0, count);

                            }


                            origin.close();}
                    }
                    else {
                        Log.e("empty","File is empty");
                    }
                    System.out.println(" checking folder"+name);
                }
            }


            // Reached when every entry was written or Cancel ended the loop; onPostExecute treats
            // false as success, and Cancel also sets it. A cancelled zip is removed.
            boolean cancelled = !downloadstatus;
            downloadstatus = false;
            Log.e("false","write  false");

            out.close();
            if (cancelled) {
                new File(_zipFile).delete();
            }


        } catch(Exception e) {
            e.printStackTrace();
            // The zip is incomplete, so it is closed and removed; onPostExecute shows the failure.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            new File(_zipFile).delete();
        }


        // Returns the byte count of top-level files only; bytes from folder contents are not
        // included.
        return total;
    }
    /**
     * Returns name, or a numbered copy such as "2_a.txt" when an earlier entry took it, and marks
     * the result as taken.
     */
    private static String unique(HashSet<String> names, String name) {
        String entryName = name;
        for (int n = 2; !names.add(entryName); n++) {
            entryName = n + "_" + name;
        }
        return entryName;
    }

    protected void onProgressUpdate(Integer... progress) {
        Log.e("Progress","Progress");
        mProgressDialog.setProgress(progress[0]);
    }
    @Override
    protected void onPostExecute(Integer integer) {

        try
        {
            // The dialog is dismissed on both branches; only the toast and the navigation differ.
            if (mProgressDialog != null && mProgressDialog.isShowing()&& downloadstatus==false)
            {
                mProgressDialog.dismiss();

                Toast.makeText(_activity, "Zip Successfully", Toast.LENGTH_SHORT).show();
                BackPressedAd();
            }
            else
            {
                mProgressDialog.dismiss();
                Toast.makeText(_activity, "Something Wrong in Zip File  !!!", Toast.LENGTH_SHORT).show();
            }


        }
        catch (Exception e)
        {
            Log.e("FileHelper",""+e.getMessage());
        }

        super.onPostExecute(integer);
    }

    private void LoadAd() {
        try {
            admob_interstitial = new InterstitialAd(_activity);
            admob_interstitial.setAdUnitId(Ad_Global.AD_Full);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {

                }

                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();


                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the interstitial when ready; otherwise, or with no ad object, goes straight to
     * Tab_layout.
     */
    private void BackPressedAd()
    {
        if (admob_interstitial == null) {
            BackScreen();
        } else if (admob_interstitial.isLoaded()) {
            admob_interstitial.show();
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        Intent i = new Intent(_activity, Tab_layout.class);
        _activity.startActivity(i);
    }
}
