/*
 * Home screen of the app, which the zip screen's back handler returns to. onCreate makes sure the
 * zip and unzip output folders exist under external storage, then wires five image buttons. Three
 * of them open the zip, unzip-selection and file-browsing screens and finish this one; one shares
 * a text about the app; one opens its store page through uriparse. Back does not leave directly:
 * it opens Show_Dialog, an exit prompt with a native ad whose buttons can quit, rate or stay.
 */
package com.talsavel.zipunzip;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.File;

public class Make_Button extends AppCompatActivity {

    ImageView btn_zip, btn_unzip, btn_shareapp, btn_rateas, btn_myfile;
    /**
     * zipPath matches the folder MainActivity writes archives into; unzipPath is its sibling
     * folder under zipunzip. Both end in a slash.
     */
    private String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/zip/";
    private String unzipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/unzip/";
    VideoController mVideoController;
    NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_button);

        Ad_Global.Get_Banner(this);

        btn_zip = findViewById(R.id.btn_zip);
        btn_unzip = findViewById(R.id.btn_unzip);
        btn_myfile = findViewById(R.id.btn_myfile);
        btn_shareapp = findViewById(R.id.btn_shareapp);
        btn_rateas = findViewById(R.id.btn_rateas);

        // mkdirs also creates missing parents, such as zipconverter and zipunzip on first launch.
        File zipDirectory = new File(zipPath);
        if (!zipDirectory.exists()) {
            zipDirectory.mkdirs();
        }

        File unzip = new File(unzipPath);
        if (!unzip.exists()) {
            unzip.mkdirs();
        }

        btn_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button finishes this screen, so the target screen replaces it in
                // the back stack.
                Intent i = new Intent(Make_Button.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        btn_unzip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Make_Button.this, ZipFile_Select_Activity.class);
                startActivity(i);
                finish();
            }
        });
        btn_myfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Make_Button.this, Tab_layout.class);
                startActivity(i);
                finish();
            }
        });

        btn_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareApp();
            }
        });

        btn_rateas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uriparse("https://play.google.com/store/apps/details?id=" + getPackageName());
            }
        });
    }


    /**
     * Builds a plain-text ACTION_SEND intent with the app name as subject and a promotional
     * message ending in this package's store link, then lets the user pick the target app from a
     * chooser. Any exception is caught and only logged.
     */
    public void ShareApp() {
        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);

            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shre_msg = "\nZip & Unzip app is the world's leading and trending zip tool for file encryption, decompression, compression, sharing and backup. Save lots of time and space, zip & unzip files quickly and much more.\n- Zip & Unzip App is trending and completely free app in Google Play Store.\n- Extraction time is very faster.\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, shre_msg);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Opens the given URI with ACTION_VIEW in a separate task that keeps no history entry. On
     * success this activity finishes; if no app can handle the URI, a fixed developer-page web
     * address is opened instead and this activity stays.
     */
    public void uriparse(String uris) {

        Uri uri = Uri.parse(uris);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
            finish();
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }
    }

    /**
     * Back is intercepted, and the exit dialog decides whether the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Show_Dialog();
    }

    public void Show_Dialog() {
        // Titleless dialog built from the exit layout; the native ad inside it is requested again
        // each time the dialog is built.
        final Dialog dialog = new Dialog(Make_Button.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);

        TextView view1 = dialog.findViewById(R.id.tv_quit_learning);
        TextView view2 = dialog.findViewById(R.id.tv_description);
        Button ok = dialog.findViewById(R.id.btn_ok);
        Button rateus = dialog.findViewById(R.id.btn_rateus);
        Button cancle = dialog.findViewById(R.id.btn_cancel);

        adView = dialog.findViewById(R.id.adView1);
        // Video ads start muted. The video callback and ad listener below only log, with
        // onAdLoaded telling apart ads with and without a video asset.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adView.setVideoOptions(videoOptions);
        mVideoController = adView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("LOGTAG", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("adview", "Received an ad that contains a video asset.");
                } else {
                    Log.d("adview", "Received an ad that does not contain a video asset.");
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // OK closes the dialog and then finishes this activity.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, as OK does, since uriparse may finish this activity.
                dialog.dismiss();
                uriparse("https://play.google.com/store/apps/details?id=" + getPackageName());
            }
        });
        // Cancel only closes the dialog and leaves this screen open.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
