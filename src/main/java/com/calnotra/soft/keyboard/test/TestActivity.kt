/*
 * Test screen with a text field, a label that shows or hides the soft keyboard, a close button and
 * a banner ad. Taps on the field and on the label both go through runInterstitial, which keeps a
 * stored counter and shows an interstitial every fourth call. The label's text doubles as the
 * keyboard state: toggleKeyboard reads it to choose between show and hide, then writes the other
 * string back.
 */
package com.calnotra.soft.keyboard.test

import ads.AdBaseActivity
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.icons.InterstitialCounter
import com.calnotra.soft.keyboard.R
import com.calnotra.soft.keyboard.AdLauncher
import com.google.android.gms.ads.AdView

class TestActivity : AdBaseActivity() {

    private var inputField: AppCompatEditText? = null
    private var toggleLabel: AppCompatTextView? = null

    private var interstitialCount = 0

    private fun runInterstitial() {
        // The count is read from InterstitialCounter on each call rather than kept only in this
        // field.
        interstitialCount = InterstitialCounter.companion.getTestInterstitialCount(this)

        // an interstitial is shown on every fourth call
        if (interstitialCount % 4 == 0) {
            AdLauncher.showInterstitial(this)
        }
        // Incrementing after the check means stored values 0, 4, 8 and so on show an ad. Starting
        // at 0, the first tap shows one and saves 1, the next three save 2, 3 and 4, and the fifth
        // shows again.
        interstitialCount += 1
        InterstitialCounter.companion.setTestInterstitialCount(this, interstitialCount)

        Log.d("runInterstitial", interstitialCount.toString())
    }

    private fun toggleKeyboard(v: View?) {
        val STATE_SHOW_KEYBOARD: String = getString(R.string.express_keyboard)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The label text is the state. If it equals express_keyboard, the keyboard is shown next;
        // any other text means it is hidden.
        val shouldShow = TextUtils.equals(
            toggleLabel!!.getText(),
            STATE_SHOW_KEYBOARD
        )
        // Any exception here, including a null view passed to hide, is logged and swallowed.
        try {
            if (shouldShow) {
                toggleLabel!!.setText(
                    getString(R.string.show_keyboard)
                )
                // The label is switched before the input call, so it changes even if showing the
                // keyboard fails.
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            } else {
                toggleLabel!!.setText(STATE_SHOW_KEYBOARD)
                imm.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
        } catch (x: Exception) {
            Log.d("TestActivity.hideKeyb", "exception produced")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 35 and later, edge-to-edge is enabled before super.onCreate. The root view is
        // handed to edgeToEdge once the layout exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.test_activity)

        val closeButton: AppCompatButton = findViewById(R.id.close)
        toggleLabel = findViewById(R.id.toggle_label)
        inputField = findViewById(R.id.input_field)
        inputField?.requestFocus()
        inputField?.setOnClickListener {
            runInterstitial()
        }

        closeButton.setOnClickListener {
            finish()
        }

        toggleLabel?.setOnClickListener {
            toggleKeyboard(inputField)
            // A label tap both toggles the keyboard and advances the interstitial counter.
            runInterstitial()
        }
        loadBanner()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            edgeToEdge(findViewById(R.id.root))
        }
    }

    /**
     * These overrides give AdBaseActivity the banner view and its ad unit id.
     */
    override fun getAdView(): AdView = findViewById(R.id.adView)
    override fun getAdUnitId(): String = getString(R.string.admob_banner_id)
}
