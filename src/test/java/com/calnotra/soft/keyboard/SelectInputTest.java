/*
 * Robolectric tests of the SelectInput screen's two set-up steps, with ShadowImePicker counting
 * picker requests. The main test enables the keyboard in the shadow manager and advances the clock
 * by one second, then expects the enable step to be done. It then writes the app's IME as the
 * default and expects the congratulation layout to replace the set-up layout. The second test lets
 * the enable step run out and expects the warning toast. The fields run again for each test,
 * because JUnit creates a new instance per test method.
 */
package com.calnotra.soft.keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.calnotra.soft.keyboard.test.TestActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImePicker.class)
public class SelectInputTest {
    private final SelectInput activity = Robolectric.buildActivity(SelectInput.class).setup().get();
    private final Button enable = activity.findViewById(R.id.btnEnable);
    private final Button select = activity.findViewById(R.id.btnSelect);

    @Test
    public void enableSelectThenTestShareDone() {
        assertFalse(select.isEnabled());
        enable.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                activity.getPackageName(), "com.midaren.advkurdish.SoftKeyboard", "Kurdish", null)));
        // Advancing the main looper clock by one second runs the delayed work that notices the
        // newly enabled input method.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.done), enable.getText().toString());
        assertFalse(enable.isEnabled());
        assertTrue(select.isEnabled());

        select.performClick();
        assertEquals(1, ((ShadowImePicker) Shadow.extract(imm)).pickerShown);
        // The default changes only after the picker request, so the screen sees it differ from the
        // value it had at that point.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                activity.getString(R.string.ime_component_name));
        // One more second of clock is what lets the screen pick up the new default before the
        // layout checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.setup_process_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.congrat_layout).getVisibility());

        activity.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(activity.getString(R.string.app_playstore), share.getStringExtra(Intent.EXTRA_TEXT));
        activity.findViewById(R.id.btnTestKeyboard).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Testing the keyboard starts TestActivity and also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enableLeftUndoneWarnsAfterThirtySeconds() {
        enable.performClick();
        // 31 seconds runs past the 30-second limit named in the test, so the enable step has timed
        // out.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.warning_msg_enable_input, activity.getString(R.string.english_ime_name)),
                ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnDone).performClick();
        assertTrue(activity.isFinishing());
    }
}
