/*
 * Robolectric tests of the zip-picking screen. Each test writes zips under external storage with
 * TestSupport and lets the screen's background scan list them. It then taps the single list entry,
 * confirms in the screen's own dialog and waits for the extraction task. Finally it checks the
 * toast text, the files under ROOT/unzip and the next started activity. Cancelling goes through
 * startAndCancel, so the progress dialog's Cancel is pressed before the task starts its work.
 */
package com.talsavel.zipunzip;

import static com.talsavel.zipunzip.TestSupport.ROOT;
import static com.talsavel.zipunzip.TestSupport.storage;
import static com.talsavel.zipunzip.TestSupport.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ZipFileSelectActivityTest {

    /** Opens the screen, waits for the scan, taps the only zip found and answers Ok. */
    private ZipFile_Select_Activity unzipTheFoundZip() throws Exception {
        return unzipTheFoundZip(false);
    }

    /** As above; with cancel, Cancel is pressed on the progress dialog before extracting begins. */
    private ZipFile_Select_Activity unzipTheFoundZip(boolean cancel) throws Exception {
        ZipFile_Select_Activity screen = Robolectric.setupActivity(ZipFile_Select_Activity.class);
        // Setup starts the scan but does not wait for it. finishTasks drains the serial executor
        // and idles the main looper, so the list is filled before its count is read.
        TestSupport.finishTasks();
        ListView list = screen.findViewById(R.id.list_of_docs);
        // Exactly one zip must be listed, because the tap below always picks position 0.
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure Unzip file ?", ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        // The click is wrapped so that startAndCancel can run it after the executor is blocked and
        // before Cancel is pressed.
        Runnable ok = () -> dialog.findViewById(R.id.btn_ok).performClick();
        if (cancel) {
            TestSupport.startAndCancel(ok);
        } else {
            ok.run();
            TestSupport.finishTasks();
        }
        return screen;
    }

    @Test
    public void findsAZipAnywhereAndUnzipsIt() throws Exception {
        zip("deep/down/pack.zip", "x.txt", "sub/y.txt");
        ZipFile_Select_Activity screen = unzipTheFoundZip();

        assertEquals("Unzip Successfully", ShadowToast.getTextOfLatestToast());
        // Entries land in ROOT/unzip/<zip name without .zip> and keep their subfolders. Each file
        // holds its own entry name, as zip() writes it, so "sub/y.txt" is read back from
        // pack/sub/y.txt.
        assertEquals("x.txt", new String(Files.readAllBytes(storage(ROOT + "unzip/pack/x.txt").toPath())));
        assertEquals("sub/y.txt", new String(Files.readAllBytes(storage(ROOT + "unzip/pack/sub/y.txt").toPath())));
        assertEquals(Tab_layout.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEntryOutsideTheTargetFails() throws Exception {
        // The entry name climbs one level out of the target folder. The test expects the error
        // toast and no file at ROOT/unzip/x.txt.
        zip("evil.zip", "../x.txt");
        unzipTheFoundZip();

        assertEquals("Something Wrong in UnZipFile !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(storage(ROOT + "unzip/x.txt").exists());
    }

    @Test
    public void cancelExtractsNoFurtherEntries() throws Exception {
        zip("pack.zip", "x.txt", "y.txt");
        unzipTheFoundZip(true);

        assertEquals("Something Wrong in UnZipFile !!!", ShadowToast.getTextOfLatestToast());
        // Cancel was pressed before the task's work began, so neither entry may be written and the
        // task reports failure.
        assertFalse(storage(ROOT + "unzip/pack/x.txt").exists());
        assertFalse(storage(ROOT + "unzip/pack/y.txt").exists());
    }

    @Test
    public void backGoesHome() {
        ZipFile_Select_Activity screen = Robolectric.setupActivity(ZipFile_Select_Activity.class);
        // Back from this screen starts Make_Button and finishes the screen.
        screen.onBackPressed();
        assertEquals(Make_Button.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
