/*
 * Shows a non-touchable popup with a pressed key's label, centred just above the key, and
 * dismisses it 180 ms later from a coroutine on the application scope. init inflates and measures
 * the layout once, so showPreview knows the offsets before the popup is ever shown. Each
 * showPreview first closes any visible preview and cancels its pending dismissal. If init throws,
 * popupWindow stays null and showPreview only schedules a dismissal that finds nothing to close.
 */
package com.calnotra.soft.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.icons.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class KeyPreviewPopup {
    private var popupWindow: PopupWindow? = null
    private var previewText: TextView? = null
    private var halfPreviewWidth = 0
    private var previewHeight = 0
    private var dismissJob: Job? = null

    private fun isPreviewableCode(code: Int): Boolean = when {
        // Do not preview zero-width non-joiner, line break or space
        code == 8204 -> false
        code == '\n'.code -> false
        code == ' '.code -> false
        // Codes below 1 get no preview, except -1608
        else -> code > 0 || code == -1608
    }

    private fun dismissPopup() {
        val popup = popupWindow ?: return
        if (popup.isShowing) {
            popup.dismiss()
        }
        // A still-pending job from an earlier key would otherwise close the next preview before
        // its own 180 ms have passed.
        dismissJob?.cancel()
    }

    fun showPreview(parent: View?, key: Keyboard.Key) {
        dismissPopup()

        val code = key.codes[0]
        if (!isPreviewableCode(code)) return

        val label: CharSequence
        // A label of "??", a missing or empty label, or any exception while reading it ends the
        // call with no preview and no scheduled dismissal.
        try {
            if (key.label == "??") return
            // On N and later the key's own label text is shown. On older versions the text is
            // built from the key's first code.
            label = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                key.label?.toString() ?: return
            } else {
                KeyboardUtils.codePointToString(code)
            }
            if (label.isEmpty()) return
        } catch (e: Exception) {
            return
        }

        val popup = popupWindow
        if (popup != null) {
            previewText?.text = label

            val location = IntArray(2)
            if (parent != null) {
                parent.getLocationInWindow(location)

                // Centres the popup over the key. For example, key.x 100, width 60, paddingLeft
                // 10, window x 0 and halfPreviewWidth 40 give 100+30+10+0-40 = 100, which puts the
                // popup's centre at 140, the key's centre.
                val x = key.x + key.width / 2 + parent.paddingLeft + location[0] - halfPreviewWidth
                // Subtracting the measured height puts the popup's bottom edge on the key's top
                // edge.
                val y = key.y + parent.paddingTop + location[1] - previewHeight

                popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y)
            }
        }

        // If the application instance or its scope is null, dismissJob becomes null and the popup
        // stays until the next showPreview closes it.
        dismissJob = CustomApplication.getInstance()?.scope?.launch(Dispatchers.Main) {
            delay(180)
            popupWindow?.let { window ->
                if (window.isShowing) window.dismiss()
            }
        }
    }

    init {
        try {
            val context: Context = CustomApplication.getInstance()!!.applicationContext
            val root = LayoutInflater.from(context).inflate(R.layout.popup_preview, null)
            popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Both measure specs are 0, meaning UNSPECIFIED, so the content gets its wrap-content
            // size. That size feeds halfPreviewWidth and previewHeight.
            root.measure(0, 0)
            popupWindow?.apply {
                animationStyle = R.style.popup_preview_animation
                // A non-touchable popup passes touches to the window behind it, so the keyboard
                // keeps receiving key presses.
                isTouchable = false
                contentView?.let {
                    halfPreviewWidth = it.measuredWidth / 2
                    previewHeight = it.measuredHeight
                }
            }
            previewText = popupWindow?.contentView?.findViewById(R.id.popup_preview_text)
        } catch (e: Exception) {
        }
    }
}
