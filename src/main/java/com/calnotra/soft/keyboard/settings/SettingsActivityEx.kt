/*
 * Settings screen. Two switches persist the prediction-key and swipe settings through
 * KeyboardUtils, and each shows or hides a related card. A three-step seek bar maps to a stored
 * swipe factor, and buttons clear the clipboard table or open the input picker. Confirming the
 * feedback dialog, or turning prediction on for the first time, runs startInitialization: it
 * deletes the locale words and re-adds bundled word lists off the main thread, then showResult
 * reports the outcome. Most setting changes also call showInterstitialAd, which shows an ad based
 * on a persisted counter.
 */
package com.calnotra.soft.keyboard.settings

import app.ads.AdBaseActivity
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import app.dialog.ConfirmDialogFragment
import app.dialog.OnActionListener
import app.icons.InterstitialCounter
import app.icons.KeyboardUtils
import app.userdict.UserDictionaryStore
import com.calnotra.soft.keyboard.AdLauncher
import com.calnotra.soft.keyboard.CustomApplication
import com.calnotra.soft.keyboard.R
import com.calnotra.soft.keyboard.dao.AppDataBase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivityEx : AdBaseActivity(), OnActionListener {

    private var sectionView: View? = null
    private var actionButton: AppCompatButton? = null

    /**
     * This only caches the value: showInterstitialAd reloads it from InterstitialCounter on every
     * call.
     */
    private var interstitialCount: Int = 0
    private fun showInterstitialAd() {

        this.interstitialCount = InterstitialCounter.companion.getInterstitialCount(this)
        // The ad shows when the stored count is a multiple of 4, and the count is stored plus one
        // afterwards. Stored values 0, 1, 2, 3, 4 show, skip, skip, skip, show.
        if (interstitialCount % 4 == 0)
        {
            AdLauncher.showInterstitial(this)
        }
        this.interstitialCount += 1
        InterstitialCounter.companion.setInterstitialCount(this, this.interstitialCount)
        Log.d("runInterstitial", "$interstitialCount")
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and insets are applied at the end of
        // onCreate, only on API 35 and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_ex)

        val rtlSwitch = findViewById<SwitchCompat>(R.id.rtlSwitch)
        val themedSwitch = findViewById<SwitchCompat>(R.id.themedSwitch)
        val feedbackCard = findViewById<View>(R.id.feedbackCard)
        actionButton = findViewById<AppCompatButton>(R.id.actionButton)
        val swipeCard: View = findViewById<View>(R.id.swipeCard)
        val closeButton = findViewById<AppCompatButton>(R.id.closeButton)
        val resetClipboardButton = findViewById<AppCompatButton>(R.id.resetClipboardButton)
        val openKeyboardButton = findViewById<AppCompatButton>(R.id.openKeyboardButton)
        val swipeSeekBar = findViewById<AppCompatSeekBar>(R.id.swipeSeekBar)
        val swipeLabel = findViewById<AppCompatTextView>(R.id.swipeLabel)
        sectionView = findViewById<View>(R.id.sectionView)

        val iranSans = ResourcesCompat.getFont(this, R.font.iiransans)
        rtlSwitch.typeface = iranSans

        // The stored state is set before the listener is attached, so restoring it neither writes
        // the setting back nor triggers an ad.
        themedSwitch.isChecked = KeyboardUtils.isPredictionKeyEnabled(this)
        updateSwitchText(themedSwitch)
        themedSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSwitchText(themedSwitch)
            KeyboardUtils.setPredictionKeyEnabled(this, isChecked)
            feedbackCard.visibility = if (isChecked) View.VISIBLE else View.GONE

            // Only the first enable runs initialization type 2. The set-up mark is written right
            // after the coroutine is launched, not after it finishes, so a failed run is not
            // retried from here.
            if (isChecked && !KeyboardUtils.isPredictionKeySetUp(this)) {
                actionButton?.setText(R.string.init_button_text)
                setSectionVisible(true)
                startInitialization(this, 2)
                KeyboardUtils.markPredictionKeySetUp(this)
            }
            showInterstitialAd()
        }

        val swipeEnabled = KeyboardUtils.isSwipeEnabled(this)
        // As with the prediction switch, the state is restored before the listener exists.
        rtlSwitch.isChecked = swipeEnabled
        updateSwitchText(rtlSwitch)
        swipeCard.visibility = if (swipeEnabled) View.VISIBLE else View.GONE
        rtlSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateSwitchText(rtlSwitch)
            KeyboardUtils.setSwipeEnabled(this, isChecked)
            swipeCard.visibility = if (isChecked) View.VISIBLE else View.GONE
            showInterstitialAd()
        }

        feedbackCard.setOnClickListener {
            openFeedbackDialog()
        }
        actionButton?.setOnClickListener {
            openFeedbackDialog()
        }
        closeButton.setOnClickListener {
            finish()
        }
        resetClipboardButton.setOnClickListener {

            // The delete runs on the IO dispatcher in the application scope, and the toast is
            // shown right away without waiting for it.
            CustomApplication.getInstance()
                ?.scope
                ?.launch( Dispatchers.IO) {
                    AppDataBase.getDatabase(this@SettingsActivityEx).clipboardDao().deleteAll()
                }
            Toast.makeText(this@SettingsActivityEx, "Clipboard successfully reset.", Toast.LENGTH_SHORT).show()
            showInterstitialAd()
        }
        openKeyboardButton.setOnClickListener {
            KeyboardUtils.showInputPicker(this@SettingsActivityEx)
        }

        loadBannerAd()

        // This sets the feedback card's starting visibility, because the listener above only runs
        // on later changes.
        feedbackCard.visibility = if (themedSwitch.isChecked) View.VISIBLE else View.GONE

        val factor = KeyboardUtils.getSwipeFactor(this)
        // Exact float comparison: stored 0.3 gives level 0, 0.9 gives level 1, and any other
        // value, including 1.0, gives level 2.
        val initialLevel = when (factor) {
            0.3f -> 0
            0.9f -> 1
            else -> 2
        }
        swipeSeekBar.progress = initialLevel
        swipeLabel.text = getString(R.string.swipe_level_label, levelLabel(initialLevel))
        // The listener saves only when a drag ends, so intermediate positions are never stored.
        swipeSeekBar.setOnSeekBarChangeListener(SwipeLevelSeekListener(this, swipeLabel))

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyWindowInsets(findViewById(R.id.main))
        }
    }

    /**
     * Confirming the dialog starts initialization type 0, whose success message is the deletion
     * message.
     */
    override fun onPositive(requestCode: Int, tag: String?) {
        setSectionVisible(true)
        startInitialization(this, 0)
    }

    override fun onNegative(requestCode: Int, tag: String?) {
    }

    private fun updateSwitchText(switchCompat: SwitchCompat) {
        if (switchCompat.id == R.id.themedSwitch) {
            if (switchCompat.isChecked) {
                switchCompat.text = resources.getString(R.string.history_is_on)
            } else {
                switchCompat.text = resources.getString(R.string.history_is_off)
            }
        } else if (switchCompat.id == R.id.rtlSwitch) {
            if (switchCompat.isChecked) {
                switchCompat.text = resources.getString(R.string.swipe_is_on)
            } else {
                switchCompat.text = resources.getString(R.string.swipe_is_off)
            }
        }
    }

    /**
     * Any level other than 1 or 2 gets the low label.
     */
    private fun levelLabel(i: Int): String = when (i) {
        2 -> getString(R.string.swipe_level_high)
        1 -> getString(R.string.swipe_level_medium)
        else -> getString(R.string.swipe_level_low)
    }

    private class SwipeLevelSeekListener(
        private val activity: SettingsActivityEx,
        private val labelView: AppCompatTextView
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val level = seekBar.progress
            // This is the reverse of the mapping in onCreate. Level 2 stores 1.0, which reads back
            // as level 2 through the else branch.
            val newFactor = when (level) {
                2 -> 1.0f
                1 -> 0.9f
                else -> 0.3f
            }
            KeyboardUtils.setSwipeFactor(activity, newFactor)
            labelView.text = activity.getString(R.string.swipe_level_label, activity.levelLabel(level))
        }
    }

    private fun setSectionVisible(visible: Boolean) {
        sectionView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun openFeedbackDialog() {
        // Request code 0, with this activity as the listener, so the result comes back to
        // onPositive or onNegative.
        ConfirmDialogFragment.newInstance(0, "SettingsActivity", this@SettingsActivityEx).show(supportFragmentManager,"dialog")
    }

    private fun showResult(userWordsDeleted: Int, currentType: Int) {
        // -1 means deleteLocaleWords returned -1. In that case the section stays visible and the
        // action button keeps its text.
        if (userWordsDeleted == -1) {
            Toast.makeText(this, resources.getString(R.string.init_deleting_error), Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Each request type has its own success text. An unknown type shows an empty toast but
        // still hides the section.
        val message = when (currentType) {
            0 -> resources.getString(R.string.init_deleting_done)
            1 -> "Initialization is done!"
            2 -> resources.getString(R.string.init_inserting_done)
            else -> ""
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        setSectionVisible(false)
        actionButton?.setText(R.string.close_button_text)
    }

    /**
     * Callers make the section visible first. It stays visible until showResult hides it on
     * success.
     */
    private fun startInitialization(context: Context, currentType: Int) {
        CustomApplication.getInstance()
            ?.scope
            ?.launch( Dispatchers.Main) {
                var userWordsDeleted = -1
                // The store work runs in Dispatchers.IO. showResult runs only after it returns,
                // back in the outer Dispatchers.Main context.
                withContext(Dispatchers.IO) {
                    userWordsDeleted = UserDictionaryStore.getInstance().deleteLocaleWords(context)
                    // Non-legacy and legacy devices use different Persian word arrays. The English
                    // array is the same in both branches, and every word is added one at a time.
                    if (!KeyboardUtils.isLegacyDevice()) {
                        val persianWords = resources.getStringArray(R.array.n_more_common_persian_words)

                        val englishWords = resources.getStringArray(R.array.more_common_english_words)
                        for (word in persianWords) {
                            UserDictionaryStore.getInstance().addWord(context, word)
                        }
                        for (word in englishWords) {
                            UserDictionaryStore.getInstance().addWord(context, word)
                        }
                    } else {
                        val persianWords = resources.getStringArray(R.array.more_common_persian_words)

                        val englishWords = resources.getStringArray(R.array.more_common_english_words)
                        for (word in persianWords) {
                            UserDictionaryStore.getInstance().addWord(context, word)
                        }
                        for (word in englishWords) {
                            UserDictionaryStore.getInstance().addWord(context, word)
                        }
                    }
                }
                showResult(userWordsDeleted, currentType)
            }
    }

    /**
     * When ads are enabled, MobileAds is initialized and a fresh banner request is loaded on each
     * call.
     */
    protected open fun loadBannerAd() {
        if (AdLauncher.isAdsEnabled()) {
            MobileAds.initialize(this)
            val request = AdRequest.Builder().build()
            getAdView().loadAd(request)
        }
    }

    /**
     * The view is looked up by id on each call, so it must exist in activity_settings_ex.
     */
    override fun getAdView(): AdView {
        return findViewById(R.id.adView)
    }

    override fun getAdUnitId(): String {
        return getString(R.string.admob_banner_settings)
    }
}
