/*
 * Robolectric tests of MainActivity's set-up steps, share button and ad consent. The first test
 * fakes an enabled input method through ShadowInputMethodManager and cycles pause and resume, then
 * expects the enable button to turn off and the select button to turn on. The share test reads the
 * chooser intent that the click starts and checks the share text wrapped inside it. The consent
 * test expects ads to be allowed after setup and the banner to use the resource ad unit. It also
 * expects the toolbar's refresh item to write one log entry under its tag.
 */
package com.calnotra.soft.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import app.consent.ConsentSdk;

import com.google.android.gms.ads.AdView;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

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
        // The InputMethodInfo uses the app's own package, so the only enabled input method is one
        // from this app.
        shadow.setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                context.getPackageName(), "com.midaren.advkurdish.SoftKeyboard", "Kurdish", null)));
        // The checks that follow expect the activity to read the new list again during this
        // resume.
        controller.pause().resume();

        assertFalse(activity.findViewById(R.id.enabled).isEnabled());
        assertTrue(activity.findViewById(R.id.selected).isEnabled());
    }

    @Test
    public void shareOffersTheShareText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The typed getParcelableExtra overload exists only from API 33, so the test needs a
        // Robolectric SDK at that level or above.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(activity.getString(R.string.share_text_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void consentStartsBannerAndMenuReopensConsentForm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ConsentSdk.getConsentManager(activity).canRequestAds());
        assertEquals(activity.getString(R.string.banner_ad_unit_id),
                ((AdView) activity.findViewById(R.id.adView)).getAdUnitId());

        // Running the posted work on the main looper first lets the action bar menu be built
        // before the lookup.
        ShadowLooper.idleMainLooper();
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_refresh, 0));
        // Exactly one entry under the tag shows that the refresh action ran once.
        assertEquals(1, ShadowLog.getLogsForTag("refreshAdConsent").size());
    }
}
