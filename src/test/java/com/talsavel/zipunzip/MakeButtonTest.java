/*
 * Checks Make_Button's navigation. Each main button opens its screen and closes home. Share and
 * rate both carry the app's store link. Rate falls back to a developer web page when no activity
 * can show the store link. Back asks for confirmation first.
 */
package com.talsavel.zipunzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MakeButtonTest {

    /**
     * Both the share text and the rate intent must use exactly this link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.talsavel.zipunzip";

    /**
     * Returns the activity the click started, or null if it started none.
     */
    private Intent click(Make_Button home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreensAndFinishHome() {
        int[] ids = {R.id.btn_zip, R.id.btn_unzip, R.id.btn_myfile};
        // Matched by index with ids: button i must open screens[i].
        Class<?>[] screens = {MainActivity.class, ZipFile_Select_Activity.class, Tab_layout.class};
        for (int i = 0; i < ids.length; i++) {
            // A fresh home screen each time, because every button click finishes the one before.
            Make_Button home = Robolectric.setupActivity(Make_Button.class);
            assertEquals(screens[i].getName(), click(home, ids[i]).getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void shareAndRateCarryTheStoreLink() {
        Make_Button home = Robolectric.setupActivity(Make_Button.class);
        Intent chooser = click(home, R.id.btn_shareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, so the SEND intent is found inside its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The link must be followed by a newline, so it has to sit in the text on its own line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "\n"));

        Intent rate = click(home, R.id.btn_rateas);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateFallsBackToTheDeveloperPageWhenNothingOpensTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the developer page is made resolvable here.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With activity checking on, starting an intent nobody handles throws. The store link
        // therefore fails, and rate must start the developer page and keep home open.
        shadowOf(app).checkActivities(true);

        Make_Button home = Robolectric.setupActivity(Make_Button.class);
        assertEquals(page.getData(), click(home, R.id.btn_rateas).getData());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Make_Button home = Robolectric.setupActivity(Make_Button.class);
        // The first time, Cancel closes the exit dialog and home stays open.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        // The second time, OK closes the dialog and finishes home.
        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_ok).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }
}
