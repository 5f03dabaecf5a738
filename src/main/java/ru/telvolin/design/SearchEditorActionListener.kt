/*
 * Handles the keyboard's search action: it hides the soft keyboard using the field's window token,
 * calls the Search view's onSearchClickListener if one is set, and reports the event as handled.
 * Any other action returns false so default handling applies.
 */
package ru.telvolin.design

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class SearchEditorActionListener(
    private val manager: InputMethodManager,
    private val text: AppCompatEditText,
    private val search: Search
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var result = false
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                manager.hideSoftInputFromWindow(text.windowToken, 0)
                search.onSearchClickListener?.invoke()
                result = true
            }
        }
        return result
    }
}
