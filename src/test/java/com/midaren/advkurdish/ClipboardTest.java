/*
 * Tests of the keyboard's clipboard history, driven through ImeHarness. Text copied via
 * ClipboardManager must be saved through ClipboardDao, and the clipboard key opens a panel listing
 * entries newest first. Entries are not saved twice or after the service is destroyed, an empty
 * history shows a toast, and the history is trimmed to 100 entries. Database calls go through db
 * on BackgroundExecutor, and UI waits go through await, which runs the main looper between polls.
 */
package com.midaren.advkurdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotra.soft.keyboard.dao.AppDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import app.clipboard.model.ClipboardEntry;
import app.icons.ResourceInts;
import app.listener.BackgroundExecutor;
import database.ClipboardDao;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private ImeHarness ime;
    private ClipboardDao dao;

    @Before
    public void setUp() throws Exception {
        ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.service.showWindow(true); // the host shows the keyboard when the field asks for it
        dao = AppDataBase.getDatabase(ime.service).clipboardDao();
        // Room keeps one database per process; tests share it, so each starts with none saved.
        db(() -> { dao.deleteAll(); return null; });
    }

    /** Room refuses the main thread: database work runs on the app's executor. */
    private <T> T db(Callable<T> work) throws Exception {
        // get() blocks the test thread until the work finishes and rethrows any failure wrapped in
        // ExecutionException.
        return BackgroundExecutor.executor.submit(work).get();
    }

    private void await(Callable<Boolean> done) throws Exception {
        // Same polling scheme as in the settings tests: every 10 ms, for at most 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        // Fails the test if the time ran out before the condition held.
        assertTrue(done.call());
    }

    /** Another app copies text; waits until the keyboard has saved it. */
    private void copy(String text) throws Exception {
        // The row count before copying lets the wait require exactly one new row.
        int saved = db(dao::getAll).size();
        ClipboardManager cm = (ClipboardManager) ime.field.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        await(() -> db(dao::getAll).size() == saved + 1);
    }

    /** The clipboard key sits on the tab layout: symbols, then numpad, then tab. */
    private void tapClipboardKey() {
        // Each tap lays the key view out again, so every layout switch takes effect before the
        // next key is looked up.
        ime.tap(ime.service.getResources().getInteger(R.integer.kbd_symbol));
        ime.tap(ime.service.getResources().getInteger(R.integer.kbd_numpad));
        ime.tap(ime.service.getResources().getInteger(R.integer.kbd_tab_item_1));
        ime.tap(ResourceInts.getClipboardKeyCode(ime.service));
    }

    private RecyclerView panelList() {
        // The panel lives in the service's input window, not in the test activity, so it is
        // searched for in that window's decor view.
        View decor = ime.service.getWindow().getWindow().getDecorView();
        return decor.findViewById(com.calnotra.emosdk.R.id.recyclerview);
    }

    @Test
    public void copiedTextsAreSavedAndPickedNewestFirst() throws Exception {
        copy("first");
        copy("second");
        List<ClipboardEntry> rows = db(dao::getAll);
        // getAll returns entries in insertion order, while the panel lists them in reverse.
        assertEquals("first", rows.get(0).getContent());
        assertEquals("second", rows.get(1).getContent());

        tapClipboardKey();
        // The list can be null until the panel is attached, so the wait checks for null before
        // counting both bound rows.
        await(() -> panelList() != null && panelList().getChildCount() == 2);
        RecyclerView list = panelList();
        assertEquals("second", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("first", ((TextView) list.getChildAt(1)).getText().toString());

        // The second row is the older entry, and tapping it commits that text into the field.
        list.getChildAt(1).performClick();
        assertEquals("first", ime.text());

        ime.service.getWindow().getWindow().getDecorView()
                .findViewById(com.calnotra.emosdk.R.id.tvReturn).performClick();
        // tvReturn brings the key view back on screen.
        assertTrue(ime.keyView.isShown());
    }

    @Test
    public void eachCopyIsSavedOnceAndNotAfterTheServiceEnds() throws Exception {
        // Input is started twice, but a single copy must still add exactly one row.
        ime.startInput();
        ime.startInput();
        copy("once");
        // A copy made after onDestroy must not be saved; the loop runs the looper for about 300 ms
        // so any late save would have time to show up.
        ime.service.onDestroy();
        ((ClipboardManager) ime.field.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "later"));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        List<ClipboardEntry> rows = db(dao::getAll);
        assertEquals(1, rows.size());
        assertEquals("once", rows.get(0).getContent());
    }

    @Test
    public void emptyHistoryToasts() throws Exception {
        // With no saved entries, the clipboard key shows a toast instead of the panel.
        tapClipboardKey();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Clipboard is empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overHundredEntriesTheOldestIsDeleted() throws Exception {
        db(() -> {
            // 101 rows are inserted directly, one more than the limit.
            for (int i = 0; i < 101; i++) dao.insert(new ClipboardEntry("clip" + i));
            return null;
        });
        tapClipboardKey();
        await(() -> db(dao::getAll).size() == 100);
        // Opening the panel trims the history to 100 rows by deleting the oldest, clip0, so clip1
        // becomes the first row.
        assertEquals("clip1", db(dao::getAll).get(0).getContent());
    }
}
