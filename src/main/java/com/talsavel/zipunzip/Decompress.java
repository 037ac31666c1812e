/*
 * Extracts a zip on a background task. onPreExecute shows a progress dialog with Cancel,
 * doInBackground reads the entries in order and writes each one under the target folder, and
 * onPostExecute reports the result, then either shows an interstitial or opens Tab_layout.
 * downloadstatus is the shared flag: Cancel sets it false to stop the loops, doInBackground sets
 * it false after the loop, and onPostExecute reads false as success. The interstitial is requested
 * in the constructor, before extraction starts, and is shown only if it has loaded by the end.
 */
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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Extracts the archive at _zipFile into the folder _targetFolder on a background thread, with a
 * cancellable progress dialog.
 */
@SuppressWarnings("ALL")
public class Decompress extends AsyncTask<Object, Integer, Integer>{
    private String _targetFolder;
    private String _zipFile;
 Context _activity;
    ProgressDialog mProgressDialog;
    private static final int BUFFER_SIZE = 8192;
    private static String TAG = FileHelper.class.getName();

    /**
     * Static, so the directory count is shared by every Decompress and is not reset between runs.
     */
    private static int per=0;
    private static final int BUFFER = 80000;
    private static String parentPath = "";
    public boolean downloadstatus = true;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;
    int zipSize;

    public Decompress(String zipFile, String targetFolder, Context activity) {

        _zipFile = zipFile;

        _targetFolder = targetFolder;
        _activity = activity;
        LoadAd();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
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
    }
    @Override
    protected Integer doInBackground(Object... params) {

        ZipInputStream zis = null;

        try {

            // Opens the archive once only to count its entries. That count becomes the dialog
            // maximum and the divisor for byte progress, and the file is then reread as a stream.
            ZipFile zip = new ZipFile(_zipFile);
            mProgressDialog.setMax(zip.size());
            zipSize = zip.size();
            Log.e("zipsize", "" + zip.size());
            zip.close();
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(_zipFile)));

            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry ze;
            // The trailing separator makes the prefix test exact: with target "/x/out",
            // "/x/outer/a" is rejected, and so is an entry that resolves to the target folder
            // itself.
            String canonicalDest = new File(_targetFolder).getCanonicalPath() + File.separator;

            // Cancel is checked before each entry; a null entry means the archive is finished.
            while ((ze = zis.getNextEntry()) != null && downloadstatus) {
                String fileName = ze.getName();
                File _file = new File(_targetFolder, fileName);

                // reject entries that would be written outside the target folder
                if (!_file.getCanonicalPath().startsWith(canonicalDest)) {
                    throw new FileNotFoundException("Invalid path: " + _file.getAbsolutePath());
                }

                File dir = null;
                if (ze.isDirectory()){
                    dir = _file;
                }else
                {
                    dir = _file.getParentFile();
                }

                // A missing folder is created with its parents. Failure throws, and the catch
                // below logs it with downloadstatus still true, so onPostExecute reports failure.
                if (!dir.isDirectory() && !dir.mkdirs()){
                    throw new FileNotFoundException("Invalid path: " + dir.getAbsolutePath());}


                if (ze.isDirectory()) {


                    // Directory entries carry no data, so they only advance the shared counter.
                    per++;
                    publishProgress(per);

                    continue;
                }

                FileOutputStream fout = new FileOutputStream(_file);

                long total = 0;

                try {
                    int count;
                    // Cancel stops after the current buffer, leaving a partial file that is still
                    // closed below, and no further entry is extracted.
                    while ((count = zis.read(buffer)) != -1 && downloadstatus)
                    {
                        total += count;


                        // Bytes read so far of this entry times 100, divided by the entry count:
                        // 4096 bytes in a 4-entry archive publish 102400.
                        int percent = (int) ((total * 100)/zipSize);

                        publishProgress(percent);
                        fout.write(buffer, 0, count);
                    }

                }
                finally {
                    fout.close();

                }
            }

            // Reached after the last entry or after a Cancel; both leave false, so both take the
            // success path in onPostExecute. An IOException skips this line.
            downloadstatus = false;

        }


        catch(IOException e) {
            Log.d(TAG, e.getMessage());


        }finally {
            if(zis!=null){
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }

        // The entry count, or 0 when the archive could not be opened.
        return zipSize;
    }
    @Override
    protected void onProgressUpdate(Integer... progress) {
        mProgressDialog.setProgress(progress[0]);
    }
    @Override
    protected void onPostExecute(Integer integer) {

        try
        {
            // Only a run whose downloadstatus ended false gets the success toast and the ad step;
            // an IOException leaves it true.
            if (mProgressDialog != null && mProgressDialog.isShowing()&& downloadstatus==false)
            {
                mProgressDialog.dismiss();

                Toast.makeText(_activity, "Unzip Successfully", Toast.LENGTH_SHORT).show();
                BackPressedAd();
            }
            else
            {
                mProgressDialog.dismiss();
                Toast.makeText(_activity, "Something Wrong in UnZipFile !!!", Toast.LENGTH_SHORT).show();
            }


        }
        catch (Exception e)
        {
            Log.e("Decompress",""+e.getMessage());
        }
        super.onPostExecute(integer);
    }



    /**
     * Requests an interstitial for Ad_Global.AD_Full. Its only active callback is onAdClosed,
     * which opens Tab_layout, so a shown ad leads to the same screen as no ad.
     */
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
     * With a loaded ad, navigation waits until the ad is closed; otherwise Tab_layout opens at
     * once.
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
