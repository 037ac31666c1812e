/*
 * Mutable holder for one file row, filled through setters by the screens that list files. Size and
 * date are kept as ready-to-show strings, not as numbers or timestamps.
 */
package com.talsavel.zipunzip;

import java.io.File;

/**
 * One row of the file lists: a picked, found, created or extracted file.
 */
public class ListItem {
    private String name;
    private String path;
    private String filename;
    private File file;
    /**
     * Display text such as "2KB", so rows can't be sorted by this field.
     */
    private String size;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
