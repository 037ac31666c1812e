/*
 * Splash screen that tries to show one full-screen interstitial ad before moving on. Ad_Show is
 * the shared flag: it is set once the load is requested and cleared when the ad is shown or when
 * GoToMainScreen runs. Every delayed fallback checks it, so the screen moves on only once. If no
 * ad is shown, the screen moves on 3 s after a load failure or at the latest after 15 s.
 */
package com.talsavel.zipunzip;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash_Activity extends Activity {
    private static int SPLASH_TIME_OUT = 3000;
    InterstitialAd interstitial;
    private InterstitialAd interstitialAd;
    Boolean full_Ad = false;
    private int TIME_OUT = 3000;
    private Boolean isLoaded = true;
    boolean Ad_Show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // Fallback: if after 15 s no ad has been shown and no navigation has happened, Ad_Show is
        // still true and the screen moves on.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Ad_Show == true) {
                    GoToMainScreen();
                }
            }
        }, 15000);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(Splash_Activity.this);
        interstitialAd.setAdUnitId(Ad_Global.AD_Full);
        interstitialAd.loadAd(adRequest);
        Ad_Show = true;


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad only if nothing has moved on yet. Clearing the flag first stops
                // both fallback timers from navigating while the ad is on screen.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    Ad_Show = false;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Example: a failure 2 s after launch navigates at 5 s; the 15 s timer then finds
                // Ad_Show false and does nothing.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (Ad_Show) {
                            GoToMainScreen();
                        }
                    }
                }, SPLASH_TIME_OUT);

            }

            @Override
            public void onAdClosed() {
                GoToMainScreen();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

                super.onAdLeftApplication();
            }
        });

    }

    /**
     * Clears Ad_Show so any pending timer is ignored. It then opens GivePermission on API 23 and
     * above, where runtime permissions exist, or Make_Button on older versions, and finishes the
     * splash either way.
     */
    private void GoToMainScreen() {
        Ad_Show = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent i = new Intent(Splash_Activity.this, GivePermission.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(Splash_Activity.this, Make_Button.class);
            startActivity(i);
            finish();
        }

    }
}
