/*
 * Shows the splash layout while checking the two storage permissions. If both are already granted
 * it goes straight to Make_Button and closes itself; otherwise it asks for both and waits for the
 * answer. Only a full grant moves on; a refusal shows a toast and leaves this screen open.
 */
package com.talsavel.zipunzip;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Asks for storage access (Android 6.0 and above), then opens the home screen.
 */
public class GivePermission extends AppCompatActivity {
    private static final int REQUEST = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // Both permissions must be granted; if either is missing, both are requested together.
        if (checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            GoToMainScreen();
        } else {
            requestPermissions(PERMISSIONS, REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts false when no results come back, so an empty answer counts as a refusal. Each
        // result must then be PERMISSION_GRANTED; for example, {GRANTED, DENIED} ends false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            GoToMainScreen();
        } else {
            Toast.makeText(this, "Permission is Required for saving and reading files", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishing this screen keeps it out of the back stack, so back from home does not return
     * here.
     */
    private void GoToMainScreen() {
        startActivity(new Intent(GivePermission.this, Make_Button.class));
        finish();
    }
}
