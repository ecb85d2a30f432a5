/*
 * Tests of the emoji picker panel, opened by the key with code -301. imageEditor starts the
 * content providers, waits for the sticker copy jobs, then restarts input with an editor that
 * accepts image/webp and records each committed content URI in committed. panel lays the panel out
 * at 1080 px, page selects a tab and returns that page's list, and tapFirst clicks the first item.
 * The tests cover the tab count with and without image support, committing emoji, math symbols and
 * stickers, the return button, opening by swipe-up, and the panel's space, enter and backspace
 * keys.
 */
package com.midaren.advkurdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calnotra.emosdk.EmoProvider;
import com.calnotra.emosdk.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    /**
     * Filled by the commitContent listener in acceptImages, with one URI per sticker commit.
     */
    private final List<Uri> committed = new ArrayList<>();

    /** The keyboard on a field whose editor takes image/webp content, as a messenger's does. */
    private ImeHarness imageEditor() throws InterruptedException {
        // Providers must exist before the wait, which has no time limit and ends only when the
        // provider's scope has no child jobs left.
        ImeHarness.startProviders();
        // GifInserter copies the stickers on Dispatchers.IO; the service builds their URIs after.
        Job copy = JobKt.getJob(((EmoProvider) EmoProvider.getInstance()).getScope().getCoroutineContext());
        while (copy.getChildren().iterator().hasNext()) Thread.sleep(5);
        return acceptImages(ImeHarness.start(InputType.TYPE_CLASS_TEXT));
    }

    private ImeHarness acceptImages(ImeHarness ime) {
        EditorInfo info = new EditorInfo();
        // The field fills the EditorInfo first; the webp type is added afterwards.
        InputConnection ic = ime.field.onCreateInputConnection(info);
        EditorInfoCompat.setContentMimeTypes(info, new String[]{"image/webp"});
        // The wrapper sends commitContent calls to the lambda, which records the URI and returns
        // true because add does.
        ime.startInput(InputConnectionCompat.createWrapper(ic, info,
                (content, flags, opts) -> committed.add(content.getContentUri())), info);
        return ime;
    }

    /** The panel now in the input area, laid out at the screen width. */
    static View panel(ImeHarness ime) {
        // Searched in the service's window, where the panel replaces the key view.
        View panel = ime.service.getWindow().getWindow().getDecorView().findViewById(R.id.pickerview);
        // Exact width with unspecified height, so the panel takes its natural height; idling then
        // runs work posted by layout.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        ShadowLooper.idleMainLooper();
        return panel;
    }

    /** Selects the tab as a user does and returns the list on its page. */
    static RecyclerView page(ImeHarness ime, int tab) {
        ((TabLayout) panel(ime).findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The first child of ViewPager2 is its internal RecyclerView of pages.
        RecyclerView pages = (RecyclerView) ((ViewPager2) panel(ime).findViewById(R.id.pager)).getChildAt(0);
        // The extra layout pass creates the newly selected page, so the holder at the tab's
        // position exists.
        panel(ime);
        return pages.findViewHolderForAdapterPosition(tab).itemView.findViewById(R.id.recyclerview);
    }

    private static CharSequence tapFirst(ImeHarness ime, int tab) {
        View item = page(ime, tab).getChildAt(0);
        item.performClick();
        ShadowLooper.idleMainLooper();
        // Emoji and math items are TextViews and yield their text; sticker items yield null.
        return item instanceof TextView ? ((TextView) item).getText() : null;
    }

    @Test
    public void emojiKeyShowsSixTabs() throws Exception {
        ImeHarness ime = imageEditor();
        ime.tap(-301);
        // With image support the panel has 6 tabs.
        assertEquals(6, ((TabLayout) panel(ime).findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void emojiTapCommitsIt() throws Exception {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-301);
        // The committed text equals the text of the tapped emoji.
        assertEquals(tapFirst(ime, 0).toString(), ime.text());
    }

    @Test
    public void mathSymbolTapCommitsIt() throws Exception {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-301);
        int symbols = page(ime, 4).getAdapter().getItemCount();
        assertEquals(tapFirst(ime, 4).toString(), ime.text());
        // a new keyboard service loads the math tab again, without repeats
        ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-301);
        // A second service must show the same number of math symbols, so a reload does not append
        // duplicates.
        assertEquals(symbols, page(ime, 4).getAdapter().getItemCount());
    }

    @Test
    public void stickerTapCommitsContentUri() throws Exception {
        ImeHarness ime = imageEditor();
        ime.tap(-301);
        tapFirst(ime, 5);
        // One sticker tap commits a single content URI under the service's file provider
        // authority.
        assertEquals(1, committed.size());
        assertEquals("content", committed.get(0).getScheme());
        assertEquals(ime.service.getFileProviderAuthority(), committed.get(0).getAuthority());
    }

    @Test
    public void returnShowsKeyboard() throws Exception {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-301);
        panel(ime).findViewById(R.id.tvReturn).performClick();
        // Return puts the key view back in the hierarchy and removes the picker from it.
        assertNotNull(ime.keyView.getParent());
        assertNull(ime.keyView.getRootView().findViewById(R.id.pickerview));
    }

    @Test
    public void swipeUpShowsPanel() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        // Starts at the horizontal centre, 5 px above the bottom; five steps of 40 px, 10 ms
        // apart, end 200 px higher at y - 200.
        int x = ime.keyView.getWidth() / 2, y = ime.keyView.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            ime.keyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x, y - 40 * i, 0));
        }
        ShadowLooper.idleMainLooper();
        // After the swipe the key view is detached and the panel is present.
        assertNull(ime.keyView.getParent());
        assertNotNull(panel(ime));
    }

    @Test
    public void stickerTabFollowsEditor() throws Exception {
        ImeHarness ime = imageEditor();
        ime.tap(-301);
        panel(ime);
        // Plain startInput supplies no image types, so the panel reopens with 5 tabs and no
        // sticker tab.
        ime.startInput();
        ime.tap(-301);
        assertEquals(5, ((TabLayout) panel(ime).findViewById(R.id.tab_layout)).getTabCount());
        // Accepting images again brings the sticker tab back.
        acceptImages(ime);
        ime.tap(-301);
        // The sticker page, shown again, holds one grid.
        assertEquals(1, ((ViewGroup) page(ime, 5).getParent().getParent()).getChildCount());
    }

    @Test
    public void panelKeysEditTheField() {
        // A multi-line field makes the enter key insert a newline.
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        ime.tap(-301);
        View panel = panel(ime);
        panel.findViewById(R.id.spacebar).performClick();
        panel.findViewById(R.id.enter).performClick();
        ShadowLooper.idleMainLooper();
        // Space, then enter, gives " \n".
        assertEquals(" \n", ime.text());
        View delete = panel.findViewById(R.id.backspace);
        delete.performClick();
        ShadowLooper.idleMainLooper();
        // A single backspace click removes only the newline.
        assertEquals(" ", ime.text());
        // The field now reads " abcdef".
        ime.field.append("abcdef");
        long t = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper clock by 750 ms fires the repeat callbacks without real waiting;
        // holding backspace for that long must delete exactly four characters, leaving " ab".
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(" ab", ime.text());
    }
}
