/*
 * Drives GivePermission's answer by hand. The helper reads the request the screen made and replies
 * with one result for both permissions. Refusing must show the toast and start nothing; granting
 * must open Make_Button and finish.
 */
package com.talsavel.zipunzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GivePermissionTest {

    /**
     * Needs a request to have been made, so the permissions must not already be granted when the
     * screen is set up.
     */
    private ShadowActivity.PermissionsRequest answer(GivePermission screen, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Two results, one for each of the two requested permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        return request;
    }

    @Test
    public void refusedSaysSoAndStays() {
        GivePermission screen = Robolectric.setupActivity(GivePermission.class);
        ShadowActivity.PermissionsRequest request = answer(screen, PackageManager.PERMISSION_DENIED);

        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        assertEquals("Permission is Required for saving and reading files", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).getNextStartedActivity(); // the permission request itself
        // Nothing else was started, so a refusal keeps the user on this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void grantedOpensHome() {
        GivePermission screen = Robolectric.setupActivity(GivePermission.class);
        answer(screen, PackageManager.PERMISSION_GRANTED);

        assertEquals(Make_Button.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen must finish after opening home so it leaves the back stack.
        assertEquals(true, screen.isFinishing());
    }
}
