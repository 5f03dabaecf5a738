/*
 * Hides or shows the soft keyboard through the system InputMethodManager.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtil {
    fun keyboardHide(view: View?) {
        // A null view is ignored. Otherwise the keyboard is hidden by the view's window token and
        // focus is then cleared from that view.
        if (view == null) return
        (view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * SHOW_IMPLICIT makes an implicit show request, and the nullable cast with ?. means a missing
     * service leads to no call.
     */
    fun keyboardShow(text: EditText) {
        text.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            .let { service ->
                (service as InputMethodManager?)
                    ?.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
            }
    }
}
