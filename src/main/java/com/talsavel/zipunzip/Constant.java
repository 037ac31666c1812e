package com.talsavel.zipunzip;

import android.os.Environment;

/**
 * The path ends with a slash, so a bare file name can be appended directly.
 */
public class Constant {
    /**
     * Folder the created zips are written to.
     */
    public static String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zipconverter/zipunzip/zip/";
}
