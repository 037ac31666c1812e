/*
 * Covers the zip screen from picking to the finished archive. Read permission is granted before
 * each case so the picker opens at once. Files are marked in the picker's shared selection list
 * and Select is pressed. Then a zip name is entered and the background work is run to the end. The
 * archive is read back as an entry-to-text map so its contents and entry names can be compared.
 */
package com.talsavel.zipunzip;

import static com.talsavel.zipunzip.TestSupport.ROOT;
import static com.talsavel.zipunzip.TestSupport.storage;
import static com.talsavel.zipunzip.TestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.github.angads25.filepicker.view.FilePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Without this, the screen would ask for permission instead of showing the picker, and pick()
     * would find no open dialog.
     */
    @Before
    public void grantRead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Marks the paths in the open picker and presses its Select button. */
    private MainActivity pick(MainActivity screen, File... files) {
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        for (File file : files) {
            FileListItem item = new FileListItem();
            item.setLocation(file.getAbsolutePath());
            item.setFilename(file.getName());
            item.setDirectory(file.isDirectory());
            // MarkedItemList is the picker library's static selection, read when Select is
            // pressed; the helper adds to it rather than ticking rows.
            MarkedItemList.addSelectedItem(item);
        }
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        return screen;
    }

    /** The entries of the named zip, each with its text. */
    private static Map<String, String> entries(String name) throws Exception {
        // Entry texts are decoded with the default charset, which is fine here because every
        // sample is plain ASCII.
        Map<String, String> entries = new HashMap<>();
        try (ZipFile zip = new ZipFile(storage(ROOT + "zip/" + name))) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                entries.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes()));
            }
        }
        return entries;
    }

    /**
     * Taps the zip button, types the name without ".zip", and presses OK. The returned dialog lets
     * a case check whether it closed.
     */
    private Dialog askName(MainActivity screen, String name) {
        screen.findViewById(R.id.btn_zip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_folder_name)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        return dialog;
    }

    @Test
    public void zipsThePickedFilesAndFolder() throws Exception {
        File a = write("in/a.txt", "alpha".getBytes());
        File b = write("in/b.txt", "beta".getBytes());
        // sub/e.txt lies one level below the picked folder and is missing from the expected map,
        // so only a picked folder's direct files are zipped, under "dir/".
        write("in/dir/c.txt", "gamma".getBytes());
        write("in/dir/d.txt", "delta".getBytes());
        write("in/dir/sub/e.txt", "epsilon".getBytes());
        MainActivity screen = pick(Robolectric.setupActivity(MainActivity.class), a, b, storage("in/dir"));

        // Three picks give three rows; the folder is one row, not one per file inside it.
        assertEquals(3, ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.choose_file).getVisibility());

        // A free name closes the dialog and starts zipping.
        assertTrue(!askName(screen, "docs").isShowing());
        // The zip runs off the main thread, so the toast and new screen only appear after the
        // background work is drained.
        TestSupport.finishTasks();
        assertEquals("Zip Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Tab_layout.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        assertEquals(Map.of("a.txt", "alpha", "b.txt", "beta", "dir/c.txt", "gamma", "dir/d.txt", "delta"), entries("docs.zip"));
    }

    @Test
    public void sameNamesFromOtherFoldersGetNumberedEntries() throws Exception {
        write("in/dir/c.txt", "gamma".getBytes());
        write("other/dir/c.txt", "omega".getBytes());
        // Two "a.txt" files and two "dir" folders share their entry names, so each second one gets
        // a "2_" prefix: for example "2_a.txt" and "2_dir/c.txt". Nothing is overwritten, so all 4
        // entries remain.
        MainActivity screen = pick(Robolectric.setupActivity(MainActivity.class), write("in/a.txt", "alpha".getBytes()),
                write("other/a.txt", "again".getBytes()), storage("in/dir"), storage("other/dir"));
        askName(screen, "docs");
        TestSupport.finishTasks();

        // The picks come in no fixed order; whichever is added second takes the numbered name.
        Map<String, String> entries = entries("docs.zip");
        assertEquals(4, entries.size());
        assertEquals(Set.of("alpha", "again"), Set.of(entries.get("a.txt"), entries.get("2_a.txt")));
        assertEquals(Set.of("gamma", "omega"), Set.of(entries.get("dir/c.txt"), entries.get("2_dir/c.txt")));
    }

    @Test
    public void cancelStopsZippingAndLeavesNoZip() throws Exception {
        MainActivity screen = pick(Robolectric.setupActivity(MainActivity.class),
                write("in/a.txt", "alpha".getBytes()), write("in/b.txt", "beta".getBytes()));
        // Cancelling while the work runs must show the failure toast and remove the partly written
        // archive.
        TestSupport.startAndCancel(() -> askName(screen, "docs"));

        assertEquals("Something Wrong in Zip File  !!!", ShadowToast.getTextOfLatestToast());
        assertFalse(storage(ROOT + "zip/docs.zip").exists());
    }

    @Test
    public void aTakenNameKeepsTheDialogAndTheFile() throws Exception {
        // A zip already holding "old" takes the name "docs.zip".
        File taken = write(ROOT + "zip/docs.zip", "old".getBytes());
        MainActivity screen = pick(Robolectric.setupActivity(MainActivity.class), write("in/a.txt", "alpha".getBytes()));

        // A taken name keeps the dialog open for a new name and leaves the existing file's bytes
        // untouched.
        assertTrue(askName(screen, "docs").isShowing());
        assertEquals("Folder All Ready Exist", ShadowToast.getTextOfLatestToast());
        assertArrayEquals("old".getBytes(), Files.readAllBytes(taken.toPath()));
    }

    @Test
    public void anEmptyPickRestartsTheScreenAndBackGoesHome() {
        // Pressing Select with nothing marked restarts MainActivity and finishes the current one.
        MainActivity screen = pick(Robolectric.setupActivity(MainActivity.class));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = Robolectric.setupActivity(MainActivity.class);
        // Back from the zip screen always opens home.
        screen.onBackPressed();
        assertEquals(Make_Button.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePickerAsksForStorageWithItsOwnCodeAndOpensOnceGranted() {
        // With read denied, the screen asks with request code 112 instead of opening the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        assertEquals(112, shadowOf(screen).getLastRequestedPermission().requestCode);

        grantRead();
        // The grant is passed back with the same code, and the picker must then be the showing
        // dialog.
        screen.onRequestPermissionsResult(112, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
