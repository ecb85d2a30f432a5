/*
 * Robolectric tests of TestActivity. One test checks that the input field holds focus at start and
 * that the toggle label alternately shows and hides the soft keyboard while its text changes. The
 * other checks that ads wait for consent and that an interstitial is requested on the fourth tap.
 * Interstitial requests are counted from log lines.
 */
package com.calnotra.soft.keyboard.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calnotra.soft.keyboard.R;
import com.google.android.gms.ads.AdView;

import app.consent.ConsentRequestParams;
import app.consent.ConsentSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Each "Failed to load Interstitial" line under the InterstitialAdmob tag counts as one
     * interstitial request.
     */
    private static long interstitialsAsked() {
        return ShadowLog.getLogsForTag("InterstitialAdmob").stream()
                .filter(l -> l.msg.equals("Failed to load Interstitial")).count();
    }

    @Test
    public void fieldFocusedAndLabelShowsOrHidesKeyboard() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.input_field).hasFocus());
        TextView label = activity.findViewById(R.id.toggle_label);
        // The shadow records whether soft input was last shown or hidden.
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));

        // The first click shows the keyboard and switches the label to show_keyboard; the second
        // click hides it and switches the label back.
        label.performClick();
        assertEquals(activity.getString(R.string.show_keyboard), label.getText().toString());
        assertTrue(imm.isSoftInputVisible());
        label.performClick();
        assertEquals(activity.getString(R.string.express_keyboard), label.getText().toString());
        assertFalse(imm.isSoftInputVisible());
    }

    @Test
    public void adsWaitForConsentThenEveryFourthTap() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Without consent the banner has no ad unit, and a tap requests no interstitial.
        assertNull(((AdView) activity.findViewById(R.id.adView)).getAdUnitId());
        activity.findViewById(R.id.input_field).performClick();
        assertEquals(0, interstitialsAsked());

        ConsentSdk.getConsentManager(activity).requestConsent(activity, new ConsentRequestParams.Builder().build(), () -> { }, e -> { });
        // A new activity is built after consent; that instance gets the banner unit id.
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(activity.getString(R.string.admob_banner_id), ((AdView) activity.findViewById(R.id.adView)).getAdUnitId());
        // Three label taps followed by one field tap make a fourth action, which yields exactly
        // one request, so taps on both views share a single count.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.toggle_label).performClick();
        assertEquals(0, interstitialsAsked());
        activity.findViewById(R.id.input_field).performClick();
        assertEquals(1, interstitialsAsked());
    }
}
