/*
 * Fires the imeSelected callback when this app's input method shows up among the enabled input
 * methods or is the selected default. onImeStateChanged sends ENABLED to checkEnabledInputMethods
 * and SELECTED to checkImeSelected. Both checks set the changeDetected flag, which hasChanged
 * reports.
 */
package com.calnotra.soft.keyboard

import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.icons.KeyState

class InputMethodChangeDetector(
  private val mContext: Context,
  private val imeSelected: () -> Unit
) {

  private val imeServiceName: String
  private val imeId: String
  private var changeDetected = false

  private var enabledInputMethods: List<InputMethodInfo>? = null

  init {
    imeServiceName = mContext.resources.getString(R.string.ime_service_name)
    imeId = mContext.resources.getString(R.string.ime_id)
  }

  private fun containsOwnIme(imiList: List<InputMethodInfo>): Boolean {
    for (imi in imiList) {
      // Each entry becomes "package/serviceName" using this app's own service name, so a match
      // needs a package whose combined id equals imeId.
      val otherImeId = imi.packageName + '/' + imeServiceName
      if (otherImeId == imeId) {
        return true
      }
    }
    return false
  }

  private fun isOwnImeActive(): Boolean {
    return ImeSelectionMonitor.isDefaultImeSelected(mContext)
  }

  fun checkEnabledInputMethods() {
    val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val inputMethods = inputMethodManager.enabledInputMethodList
    // The snapshot is null on the first call, so the list is searched then; afterwards only a list
    // that differs from the previous one is searched.
    if (enabledInputMethods != inputMethods) {
      if (containsOwnIme(inputMethods)) {
        imeSelected()
        changeDetected = true
        Log.d("checkInputMethodChange", "success")
      }
    }
    enabledInputMethods = inputMethods
    Log.d("checkInputMethodChange", "checkInputMethodChange")
  }

  fun onImeStateChanged(state: KeyState) {
    if (state === KeyState.ENABLED) {
      checkEnabledInputMethods()
    } else if (state === KeyState.SELECTED) {
        checkImeSelected()
    }
  }

  fun checkImeSelected() {
    // This overwrites the flag, so a later check while another IME is default clears what
    // hasChanged reports.
    changeDetected = isOwnImeActive()
    if (changeDetected) {
      imeSelected()
      Log.d("checkInputMethodChange", "success")
    }
    Log.d("checkInputMethodChange", "checkInputMethodChange")
  }

  fun hasChanged(): Boolean {
    return changeDetected
  }

}
