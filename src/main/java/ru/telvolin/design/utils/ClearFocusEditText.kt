/*
 * An edit text that drops its focus when Back arrives, before the input method handles the key.
 */
package ru.telvolin.design.utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

internal class ClearFocusEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        // It still delegates, so Back goes on to close the keyboard as usual.
        return super.onKeyPreIme(keyCode, event)
    }
}
