/*
 * Shows AdMob ads: Get_Banner puts a banner into the calling Activity's adView layout, and
 * Get_Full requests an interstitial that Ad_Listener_Class shows as soon as it loads. Both do
 * nothing when AdStatus is false or when isOnline finds no connected or connecting network. Both
 * pick their unit ID by isTestAppAds. Any exception, such as a context that is not an Activity, is
 * printed and swallowed.
 */
package com.talsavel.zipunzip;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ad_Global {

    public static Boolean full_Ad = false;

    public static String AD_Banner_ID_TEST = "ca-app-pub-3940256099942544/6300978111" ;
    public static String AD_Full_ID_Test = "ca-app-pub-3940256099942544/1033173712" ;

    public static String AD_Banner = "YOUR_BANNER_AD_UNIT_ID" ;
    public static String AD_Full = "YOUR_INTERSTITIAL_AD_UNIT_ID" ;

    /**
     * Holds only the most recently created banner; each Get_Banner call replaces it and adds
     * another view to the layout.
     */
    public static AdView adView;

    public static boolean isTestAppAds = false;
    public static boolean AdStatus = true;
    public static int adcount = 0;



    public static void Get_Banner(final Context context) {
        /*Get admob Banner Ads*/

        if (AdStatus == true) {
            try {
                // Requires context to be an Activity whose layout has a RelativeLayout with id
                // adView; otherwise the cast throws into the catch below.
                RelativeLayout r_lay = ((Activity) context).findViewById(R.id.adView);
                if (isOnline(context)) {

                    AdRequest adRequest = new AdRequest.Builder()
                            .build();

                    Log.e("Ad_Test: ", "" + adRequest);

                    // The layout is made visible only once a request is built, so offline it keeps
                    // whatever visibility the layout file gives it.
                    r_lay.setVisibility(View.VISIBLE);
                    adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(isTestAppAds ? AD_Banner_ID_TEST : AD_Banner);
                    r_lay.addView(adView);
                    adView.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void Get_Full(final Context context) {
        /*Get admob IntersialAD*/
        if (AdStatus == true) {
            try {
                if (isOnline(context)) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();


                    final InterstitialAd interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(isTestAppAds ? AD_Full_ID_Test : AD_Full);
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new Ad_Listener_Class(interstitialAd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public static boolean isOnline(Context _Activity) {
        /*Check if the device has internet connection*/

        ConnectivityManager cManager = (ConnectivityManager) _Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the first test turns that
        // into false before the second call.
        return cManager.getActiveNetworkInfo() != null && cManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Keeps its interstitial so the load callback can show that same ad; the other callbacks do
     * nothing.
     */
    static class Ad_Listener_Class extends AdListener {
        private final InterstitialAd interstitialAd;

        Ad_Listener_Class(InterstitialAd interstitialAd) {
            this.interstitialAd = interstitialAd;
        }


        @Override
        public void onAdLoaded() {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {

        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdLeftApplication() {

        }
    }
}
