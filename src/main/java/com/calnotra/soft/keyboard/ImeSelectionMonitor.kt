/*
 * Polls on the main thread once a second so that InputMethodChangeDetector can notice when this
 * keyboard reaches a given KeyState. It also offers static checks of the system's input method
 * settings. start schedules the first check one second out. Each run reports the target state to
 * the detector and reschedules itself until the detector reports a change, and stop cancels any
 * pending run.
 */
package com.calnotra.soft.keyboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodManager
import app.icons.KeyState

class ImeSelectionMonitor(
    mContext: Context,
    val state: KeyState,
    imeSelected: () -> Unit
) {
    /**
     * The imeSelected callback goes to the detector, which decides when to call it.
     */
    private val imeHelper = InputMethodChangeDetector(mContext, imeSelected)
    private val handler = Handler(Looper.getMainLooper())

    // Re-checks every second until the detector reports a change
    private val checkRunnable: Runnable = object : Runnable {
        override fun run() {
            Log.d("checkInputMethodChange", "Runnable")
            dispatchState(state)
            if (!imeHelper.hasChanged()) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun start() {
        // Each call starts another polling chain, so call it once per instance or call stop first.
        handler.postDelayed(checkRunnable, 1000)
    }

    fun stop() {
        handler.removeCallbacks(checkRunnable)
        // Also clears anything else posted to this private handler.
        handler.removeCallbacksAndMessages(null)
    }

    private fun dispatchState(keyState: KeyState) {
        imeHelper.onImeStateChanged(keyState)
    }

    companion object {
        fun isDefaultImeSelected(context: Context): Boolean {
            val resources = context.resources
            val expected = resources.getString(R.string.ime_id)
            // Compares the stored default input method id with ime_id. A missing setting gives
            // null and so false.
            val actual = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)

            return expected == actual
        }

        fun isImeEnabled(context: Context): Boolean {
            val resources = context.resources
            val serviceName = resources.getString(R.string.ime_name)
            val imeId = resources.getString(R.string.ime_id)

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val inputMethods = imm.enabledInputMethodList
            for (method in inputMethods) {
                try {
                    // Builds an id from each enabled method's package and ime_name and matches it
                    // against ime_id. For example, package a.b with name .Kbd gives a.b/.Kbd. An
                    // entry that throws is skipped.
                    val id = method.serviceInfo.packageName + "/" + serviceName
                    if (imeId == id) {
                        return true
                    }
                } catch (_: Exception) {
                }
            }

            return false
        }
    }
}
