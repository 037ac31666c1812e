/*
 * Walks the real launch path: the launcher intent must open Splash_Activity. That screen then
 * moves to GivePermission at about three seconds, and with storage granted GivePermission forwards
 * to Make_Button. Make_Button's setup must create both working folders.
 */
package com.talsavel.zipunzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashWaitsForTheFailedAdThenGoesThroughPermissionToHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class, launch).setup().get();

        // Together, the two idles pin the hand-off between 2.9 s and 3.1 s after start: nothing
        // has been started at 2900 ms, and something has by 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GivePermission.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Granting before GivePermission is built makes its onCreate check pass, so it forwards
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GivePermission permission = Robolectric.buildActivity(GivePermission.class, next).setup().get();
        next = shadowOf(permission).getNextStartedActivity();
        assertEquals(Make_Button.class.getName(), next.getComponent().getClassName());

        // Running only setup on the home screen is enough for the zip and unzip folders to exist.
        Robolectric.buildActivity(Make_Button.class, next).setup();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/";
        assertTrue(new File(root + "zip").isDirectory());
        assertTrue(new File(root + "unzip").isDirectory());
    }
}
