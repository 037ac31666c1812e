/*
 * Checks both My files tabs. Files are written with set modification times so the zip tab's order,
 * size text and date can be predicted. Tapping a zip row and confirming extracts it and refreshes
 * the list. The unzip tab lists extracted folders by name and path, and back goes home. shownList
 * and text are shared with RowMenuTest.
 */
package com.talsavel.zipunzip;

import static com.talsavel.zipunzip.TestSupport.ROOT;
import static com.talsavel.zipunzip.TestSupport.storage;
import static com.talsavel.zipunzip.TestSupport.write;
import static com.talsavel.zipunzip.TestSupport.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    /**
     * One day in milliseconds (86,400,000), used as a timestamp step.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /** The list the shown tab holds. */
    static ListView shownList(Tab_layout screen) {
        // The tab's fragment transaction is only committed, so the looper is idled before looking
        // up its list.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.container).findViewById(R.id.list_of_docs);
    }

    static String text(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void zipTabListsNewestFirstWithSizesAndUnzipsATappedRow() throws Exception {
        // Written oldest to newest: big at day 1 through real at day 4. Expected order is newest
        // first, so real.zip is row 0.
        write(ROOT + "zip/big.zip", new byte[3 * 1024 * 1024]).setLastModified(DAY);
        write(ROOT + "zip/mid.zip", new byte[2048]).setLastModified(2 * DAY);
        write(ROOT + "zip/small.zip", new byte[1000]).setLastModified(3 * DAY);
        zip(ROOT + "zip/real.zip", "x.txt").setLastModified(4 * DAY);
        Tab_layout screen = Robolectric.setupActivity(Tab_layout.class);
        ListView list = shownList(screen);

        String[] names = {"real.zip", "small.zip", "mid.zip", "big.zip"};
        // For example, 1000 bytes stays "1000bytes", 2048 becomes "2KB" and 3×1024×1024 becomes
        // "3.00MB". real.zip's size depends on the zip format, so it is not checked. In this tab
        // the path view carries the size.
        String[] sizes = {null, "1000bytes", "2KB", "3.00MB"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list, i, R.id.name));
            if (sizes[i] != null) {
                assertEquals(sizes[i], text(list, i, R.id.path));
            }
        }
        // 4 * DAY is January 5, 1970 UTC, formatted with the same pattern as the row.
        assertEquals(new SimpleDateFormat("EEEE,MMM dd,yyyy").format(4 * DAY), text(list, 0, R.id.date));

        ListAdapter before = list.getAdapter();
        list.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog extracts real.zip into unzip/real/.
        dialog.findViewById(R.id.btn_ok).performClick();
        TestSupport.finishTasks();
        assertTrue(storage(ROOT + "unzip/real/x.txt").isFile());
        // A new adapter replaces the old one, and the zip is still listed, so the count stays 4.
        // The screen then restarts itself.
        assertNotSame(before, list.getAdapter());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(Tab_layout.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unzipTabListsTheExtractedItemsAndBackGoesHome() throws Exception {
        write(ROOT + "unzip/pack/x.txt", "x".getBytes());
        Tab_layout screen = Robolectric.setupActivity(Tab_layout.class);

        screen.findViewById(R.id.tab_unzip).performClick();
        ListView list = shownList(screen);
        assertTrue(list.getAdapter() instanceof UnZipAdapter_fragment);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("pack", text(list, 0, R.id.name));
        // In this tab, the path1 view shows the item's full absolute path.
        assertEquals(storage(ROOT + "unzip/pack").getAbsolutePath(), text(list, 0, R.id.path1));

        screen.findViewById(R.id.tab_zip).performClick();
        // Switching back to the zip tab swaps in a fresh zip fragment and adapter.
        assertTrue(shownList(screen).getAdapter() instanceof ZipAdapter_fragment);

        screen.onBackPressed();
        assertEquals(Make_Button.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
