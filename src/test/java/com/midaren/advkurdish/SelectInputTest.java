/*
 * Drives the SelectInput setup activity with Robolectric, from its first step to the done page.
 * Step 1 opens the input-method settings and step 2 shows the IME picker, whose calls
 * ShadowImePicker counts. Each return to the activity is acted out by losing and then regaining
 * window focus, and the assertions after each toggle show the activity's new state. The test
 * changes the system state itself, through the shadow InputMethodManager's enabled list and the
 * Settings.Secure default input method. Each such change must come before the focus toggle that is
 * meant to pick it up.
 */
package com.midaren.advkurdish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calnotra.android.kurdishkeyboard.R;
import com.calnotra.soft.keyboard.ShadowImePicker;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImePicker.class)
public class SelectInputTest {

    @Test
    public void stepOneStepTwoThenDonePage() {
        ActivityController<SelectInput> controller = Robolectric.buildActivity(SelectInput.class).setup();
        SelectInput activity = controller.get();
        View step1 = activity.findViewById(R.id.btnStep1);
        step1.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(step1.isEnabled()); // back from the settings without enabling: step 1 stays

        step1.performClick();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Marks this package's service HelperUI.SIEN_IME_SERVICE as enabled before the focus
        // toggle, so the next focus gain finds the keyboard enabled and the page moves on to step
        // 2.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                activity.getPackageName(), HelperUI.SIEN_IME_SERVICE, "Kurdish", null)));
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertFalse(step1.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.layout1).getVisibility());
        assertEquals(activity.getString(R.string.step2_single),
                ((TextView) activity.findViewById(R.id.txt1layout2)).getText().toString());

        activity.findViewById(R.id.btnStep2).performClick();
        assertEquals(1, ((ShadowImePicker) Shadow.extract(imm)).pickerShown);
        // The default is written as package/service, the component form Settings.Secure keeps, and
        // names the same service that was enabled above; after the next focus gain the activity is
        // finishing.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                activity.getPackageName() + "/" + HelperUI.SIEN_IME_SERVICE);
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(activity.isFinishing());

        // A second activity, built once setup is complete, opens straight on the done page:
        // layout1 is not merely hidden but absent from its view tree.
        SelectInput done = Robolectric.buildActivity(SelectInput.class).setup().get();
        assertNull(done.findViewById(R.id.layout1));
        done.findViewById(R.id.btnShare).performClick();
        // The share button starts an intent that carries the actual share intent in EXTRA_INTENT,
        // so the market URL is read from that inner intent's text.
        Intent share = shadowOf(done).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(done.URL_MARKET_KURDISHKEYBOARD, share.getStringExtra(Intent.EXTRA_TEXT));
        done.findViewById(R.id.btnClose).performClick();
        assertTrue(done.isFinishing());
    }
}
