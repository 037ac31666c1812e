/*
 * Checks the banner slot on the home screen. Online, it holds exactly one visible AdView. With no
 * active network, a freshly built home screen leaves the slot empty.
 */
package com.talsavel.zipunzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdGlobalTest {

    @Test
    public void bannerJoinsTheScreenOnlyWhenOnline() {
        // The network shadow is untouched here, so the home screen sees a connection.
        RelativeLayout banner = Robolectric.setupActivity(Make_Button.class).findViewById(R.id.adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how "offline" is simulated. Only a second, newly built activity
        // is checked, because the first one already filled its slot.
        shadowOf(network).setActiveNetworkInfo(null);
        banner = Robolectric.setupActivity(Make_Button.class).findViewById(R.id.adView);
        assertEquals(0, banner.getChildCount());
    }
}
