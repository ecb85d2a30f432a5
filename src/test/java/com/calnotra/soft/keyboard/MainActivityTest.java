package com.calnotra.soft.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void enableStepComesFirstThenSelect() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.disabled).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_button).getVisibility());
        assertTrue(activity.findViewById(R.id.enabled).isEnabled());
        assertFalse(activity.findViewById(R.id.selected).isEnabled());

        Context context = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager shadow = Shadow.extract(imm);
        shadow.setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                context.getPackageName(), "com.midaren.advkurdish.SoftKeyboard", "Kurdish", null)));
        controller.pause().resume();

        assertFalse(activity.findViewById(R.id.enabled).isEnabled());
        assertTrue(activity.findViewById(R.id.selected).isEnabled());
    }
}
