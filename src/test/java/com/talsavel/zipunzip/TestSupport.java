package com.talsavel.zipunzip;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Helpers the screen tests share. */
class TestSupport {

    /**
     * Folder under external storage where the tests look for the app's unzipped output.
     */
    static final String ROOT = "zipconverter/zipunzip/";

    /** A file under external storage. */
    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static File write(String path, byte[] bytes) throws IOException {
        File file = storage(path);
        // Creates missing parent folders so nested paths such as deep/down/pack.zip can be
        // written. The result is ignored because it is false when the folders already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Writes a zip whose entries are the given names, each holding its own name as bytes. */
    static File zip(String path, String... entries) throws IOException {
        File file = storage(path);
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Each entry holds its own name as bytes, so a test can check an extracted file by
                // comparing its content with the entry name.
                out.write(entry.getBytes());
            }
        }
        return file;
    }

    /** Waits for the AsyncTasks started so far to end off the main thread, then runs their results. */
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs one task at a time in order, so this countdown runs only after
        // the background work of every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The wait result is ignored, so after 20 seconds the test goes on regardless.
        done.await(20, TimeUnit.SECONDS);
        // Runs the results the tasks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs start, which begins a task, presses Cancel on its progress dialog before the task's work begins, then waits for the task. */
    static void startAndCancel(Runnable start) throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        // Holds the serial executor so the task that start queues cannot begin its background work
        // until held is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        start.run();
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Handles what the Cancel click posted to the main thread while the task is still waiting.
        shadowOf(Looper.getMainLooper()).idle();
        held.countDown();
        finishTasks();
    }
}
