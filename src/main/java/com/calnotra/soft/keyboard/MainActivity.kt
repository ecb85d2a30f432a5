/*
 * Setup screen that walks the user through enabling and then selecting this keyboard, with
 * consent, banner ads, a share action and a way into the test screen. onCreate requests ad
 * consent, binds views and wires clicks. refreshImeState reads the live system settings to show or
 * hide the setup and test controls. It runs on every resume and from the ImeSelectionMonitor
 * callbacks set up by the enable and select buttons. Ads are started once, through the base
 * activity's initAds, from whichever consent path allows them first.
 */
package com.calnotra.soft.keyboard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ads.AdBaseActivity
import app.consent.ConsentRequestParams
import app.consent.ConsentSdk
import app.icons.KeyState
import app.settings.SettingsStore
import com.calnotra.soft.keyboard.test.TestActivity
import com.google.android.gms.ads.AdView
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : AdBaseActivity() {
    private var enableButton: View? = null
    private var closeButton: Button? = null
    private var progressBar: ProgressBar? = null
    private var selectButton: View? = null
    private var testButton: Button? = null
    private var shareText: String? = null
    /**
     * Replaced on each enable or select click. A success callback stops whichever monitor is
     * current when it runs.
     */
    private var imeMonitor: ImeSelectionMonitor? = null
    /**
     * Guards initAds, which both the immediate consent check and the form callback can reach.
     */
    private val adsInitialized = AtomicBoolean(false)

    // Request code for IME settings
    private val requestCode = 1280
    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started. The result code is only printed.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            val resultCode = result?.resultCode
            System.out.print(resultCode)
        }
    private var shareView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Edge-to-edge is enabled before super.onCreate and only on API 35 and above, matching the
        // inset handling in bindViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }

        super.onCreate(savedInstanceState)
        setContentView(AdLauncher.getBannerLayoutId())
        requestConsent()
        bindViews()
        bindClickListeners()
    }

    private fun requestConsent() {
        val params = ConsentRequestParams.Builder()
            .setTagged(false)
            .build()

        val consentManager = ConsentSdk.getConsentManager(this)

        // On success the consent form is loaded, and its callback starts ads if consent now allows
        // them. The error passed to that callback may be null.
        consentManager.requestConsent(this, params, {
            ConsentSdk.loadConsentForm(this) { error ->
                val message = String.format("%s: %s", error?.code, error?.message)
                Log.w("lunchAdConsent", message)
                if (consentManager.canRequestAds()) {
                    initAdsOnce()
                }
            }
        }, { error ->
            val message = String.format("%s: %s", error.code, error.message)
            Log.w("lunchAdConsent", message)
        })

        // Also checked right away, so ads can start without waiting for the callbacks when
        // requests are already allowed.
        if (consentManager.canRequestAds()) {
            initAdsOnce()
        }
    }

    // Ads are initialized at most once, whichever consent path gets there first
    private fun initAdsOnce() {
        // getAndSet makes the check and the flag a single step, so any later caller returns here.
        if (adsInitialized.getAndSet(true)) {
            return
        }
        initAds()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_refresh, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_refresh) {
            // The refresh menu item reopens the consent form, and errors are only logged.
            refreshConsent()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun refreshConsent() {
        ConsentSdk.showConsentForm(this){ error ->
            val message = error?.message ?: "unknown error"
            Log.w("refreshAdConsent", message)
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-reading the settings on every resume updates the buttons after the user returns from
        // the system input settings or picker.
        refreshImeState()
    }

    private fun refreshImeState() {
        // Example: if the keyboard is enabled but not yet the default, the setup layout shows, the
        // test controls are hidden, the enable button reads enabled_text and is disabled, and
        // select is enabled. Once it is the default, setup is hidden, the test controls appear,
        // and the buttons are left as they were.
        val isActive = ImeSelectionMonitor.isDefaultImeSelected(this)
        setSetupVisible(!isActive)

        updateTestButtons(isActive)

        if (!isActive) {
            val isEnabled = ImeSelectionMonitor.isImeEnabled(this)

            updateEnableButton(!isEnabled)
            updateSelectButton(isEnabled)
            selectButton!!.isEnabled = isEnabled
        }
    }

    private fun bindViews() {
        shareText = resources.getString(R.string.share_text_content)
        progressBar = findViewById<ProgressBar>(R.id.loading)
        closeButton = findViewById<Button>(R.id.close_button)
        enableButton = findViewById<View>(R.id.enabled)
        selectButton = findViewById<View>(R.id.selected)
        shareView = findViewById<View>(R.id.share_btn)
        testButton = findViewById<Button>(R.id.test_btn)
        // Insets are applied to R.id.main only on API 35 and above, where edge-to-edge was
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            applyWindowInsets(findViewById<View?>(R.id.main))
        }
    }

    private fun bindClickListeners() {
        closeButton?.setOnClickListener(View.OnClickListener { v: View? ->
            finish()
        })

        // Starts watching for the ENABLED state before opening the system settings, so checks keep
        // running while the user is there. On success it refreshes ads and the screen, hides the
        // progress bar and stops the monitor.
        enableButton?.setOnClickListener(View.OnClickListener { v: View? ->
            imeMonitor = ImeSelectionMonitor(this, KeyState.ENABLED) {
                print("success")
                onImeEnabled()
                if (progressBar != null) progressBar!!.visibility =
                    View.INVISIBLE
                if (imeMonitor != null) imeMonitor!!.stop()
            }
            imeMonitor!!.start()
            openImeSettingsSafely()
        })

        // Shows the progress bar, watches for the SELECTED state, then opens the system picker. On
        // success the screen is refreshed and the monitor stopped.
        selectButton?.setOnClickListener(View.OnClickListener { v: View? ->
            if (progressBar != null) progressBar!!.setVisibility(
                View.VISIBLE
            )
            imeMonitor = ImeSelectionMonitor(this, KeyState.SELECTED) {
                Log.d(
                    "checkInputMethodChange",
                    "Success callback"
                )
                if (progressBar != null) progressBar!!.visibility =
                    View.INVISIBLE
                refreshImeState()
                if (imeMonitor != null) imeMonitor!!.stop()
            }
            imeMonitor!!.start()
            showImePicker(this)
        })

        // Opens a chooser for plain text carrying share_text_content. Any failure to start it is
        // ignored.
        shareView?.setOnClickListener(View.OnClickListener { v: View? ->
            try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.setType("text/plain")
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(Intent.createChooser(sharingIntent, "Share with..."))
            } catch (e: Exception) {
            }
        })

        // Stores type 3 in SettingsStore, opens TestActivity with a fade, then closes this screen.
        testButton?.setOnClickListener(View.OnClickListener { v: View ->
            val settings = SettingsStore(v.getContext())
            settings.setType(3)
            startActivity(Intent(this, TestActivity::class.java))
            // API 34 and above use overrideActivityTransition, and older versions fall back to
            // overridePendingTransition with the same fade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    OVERRIDE_TRANSITION_OPEN,
                    com.calnotra.softkey_kotlin.orangekey_kotlin.R.anim.fade,
                    0, 0)
            } else {
                overridePendingTransition(
                    com.calnotra.softkey_kotlin.orangekey_kotlin.R.anim.fade, 0)
            }
            finish()
        })
    }

    /**
     * true shows enable_text and leaves the button pressable. false shows enabled_text and
     * disables it.
     */
    private fun updateEnableButton(enable: Boolean) {
        val text = getString(if (enable) R.string.enable_text else R.string.enabled_text)
        val button = findViewById<Button>(R.id.enabled)
        button.text = text
        button.isEnabled = enable
    }

    private fun updateSelectButton(enable: Boolean) {
        val text = getString(R.string.select_text)
        val button = findViewById<Button>(R.id.selected)
        button.text = text
        button.isEnabled = enable
    }

    private fun updateTestButtons(isSelected: Boolean) {
        val visibility = if (isSelected) View.VISIBLE else View.GONE

        findViewById<View>(R.id.test).visibility = visibility
        testButton!!.visibility = visibility
        // The close button is shown in every state.
        closeButton!!.visibility = View.VISIBLE
    }

    private fun showImePicker(context: Context) {
        val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showInputMethodPicker()
    }

    private fun setSetupVisible(visible: Boolean) {
        val disabledLayout = findViewById<ViewGroup>(R.id.disabled)
        disabledLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * On devices without an input method settings screen, the user gets a toast and a log entry
     * instead of a crash.
     */
    private fun openImeSettingsSafely() {
        try {
            openImeSettings()
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(this, "Unable to find Input setting on your device", Toast.LENGTH_SHORT)
                .show()
            Log.e("ActivityNotFound", "Unable to find Input setting on your device")
        }
    }

    private fun openImeSettings() {
        // Below Q the older startActivityForResult with requestCode is used, and from Q on the
        // registered launcher is used. Both open the same settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startActivityForResult(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), requestCode)
        } else {
            settingsLauncher.launch(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        }
    }

    /**
     * Called from the enable monitor's success callback.
     */
    private fun onImeEnabled() {
        refreshAds()
        refreshImeState()
    }

    /**
     * Supplies the banner view and, below, the unit id that AdBaseActivity asks for.
     */
    override fun getAdView(): AdView {
        return findViewById<AdView>(R.id.adView)
    }

    override fun getAdUnitId(): String? {
        return getString(R.string.banner_ad_unit_id)
    }
}
