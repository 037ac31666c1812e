/*
 * Drives the three-dot menu on rows of both My files tabs. For a zip row, open and share must use
 * a content URI from the app's provider with the zip MIME type, and a missing viewer must show an
 * alert. Delete must remove the file from disk and drop its row. For an extracted row, Share is
 * hidden, open passes the plain path with a wildcard type, and delete removes whole folders.
 */
package com.talsavel.zipunzip;

import static com.talsavel.zipunzip.TabLayoutTest.shownList;
import static com.talsavel.zipunzip.TestSupport.ROOT;
import static com.talsavel.zipunzip.TestSupport.storage;
import static com.talsavel.zipunzip.TestSupport.write;
import static com.talsavel.zipunzip.TestSupport.zip;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RowMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The list in the given tab of My files. */
    private ListView tab(int tab) {
        // A new Tab_layout each time, so the list reflects what is on disk at that moment.
        Tab_layout screen = Robolectric.setupActivity(Tab_layout.class);
        screen.findViewById(tab).performClick();
        return shownList(screen);
    }

    /** Opens the first row's menu. */
    private PopupMenu menu(ListView list) {
        // Builds row 0's view directly and taps its "more" button, so the menu is tied to the
        // first item.
        list.getAdapter().getView(0, null, list).findViewById(R.id.more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private Intent choose(PopupMenu menu, int item) {
        // Calls the menu's click listener directly instead of showing the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Read from the application shadow, so starts made through any context in the app are
        // caught.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void zipRowOpensThroughTheProviderSharesAndDeletesTheFile() throws Exception {
        File file = zip(ROOT + "zip/real.zip", "x.txt");
        ListView list = tab(R.id.tab_zip);
        PopupMenu menu = menu(list);

        Intent open = choose(menu, R.id.open_file_explorer);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/zip", open.getType());
        assertEquals("com.talsavel.zipunzip.provider", open.getData().getAuthority());
        // Reading the content URI through the resolver must return the zip's exact bytes, which
        // proves the provider maps it to this file.
        try (InputStream in = app.getContentResolver().openInputStream(open.getData())) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        Intent send = choose(menu, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Share sends the same content URI as open, with read permission granted to the receiver.
        assertEquals(open.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With no viewer registered, opening must show the alert instead of crashing.
        shadowOf(app).checkActivities(true);
        choose(menu, R.id.open_file_explorer);
        assertEquals("No Application Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        choose(menu, R.id.delete);
        assertFalse(file.exists());
        // The row count drops to 0 on the same adapter, so the list updates in place.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractedRowOpensTheItemAndDeletesItAllWithoutShare() throws Exception {
        // A folder with a nested subfolder, so delete must remove the contents before the folder
        // itself.
        write(ROOT + "unzip/pack/sub/y.txt", "y".getBytes());
        File item = storage(ROOT + "unzip/pack");
        ListView list = tab(R.id.tab_unzip);
        PopupMenu menu = menu(list);
        assertFalse(menu.getMenu().findItem(R.id.share).isVisible());

        Intent open = choose(menu, R.id.open_file_explorer);
        // Extracted items are opened by a raw path URI, not through the provider.
        assertEquals(Uri.parse(item.getAbsolutePath()), open.getData());
        assertEquals("*/*", open.getType());

        choose(menu, R.id.delete);
        assertFalse(item.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExtractedFileRowIsDeletedFromDisk() throws Exception {
        // A plain file in the unzip folder is also a deletable row.
        File item = write(ROOT + "unzip/note.txt", "n".getBytes());
        choose(menu(tab(R.id.tab_unzip)), R.id.delete);
        assertFalse(item.exists());
    }
}
