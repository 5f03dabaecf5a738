/*
 * Removes leading whitespace after each change and moves the cursor to the start. Subclasses call
 * super first, so this trimming runs before their own cleanup.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

open class SpaceLeaderTextWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val editableStartedSpaceCharSequence = editable?.contains(Regex("^\\s+"))?:false
        if (editableStartedSpaceCharSequence) {
            val editTextNewValue = editable?.trimStart()?:""
            // Replacing the text fires the watcher again; that pass finds no leading whitespace,
            // so it does not recurse further.
            editable?.replace(0, editable.length, editTextNewValue)
            editText.setSelection(0)
        }
    }
}
