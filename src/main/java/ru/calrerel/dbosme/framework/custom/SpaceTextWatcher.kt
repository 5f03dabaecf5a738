/*
 * Deletes every whitespace character from the text after each change by clearing the editable and
 * inserting the compacted text. The reinsertion fires the watcher again; that pass finds no
 * whitespace, so it stops.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.Editable
import android.text.TextWatcher

class SpaceTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val editableContainsSpaceCharSequence = editable?.contains(Regex("\\s+"))?: false
        if (editableContainsSpaceCharSequence) {
            val replaceSpaceCharSequenceToSingleSpace = editable?.replace(Regex("\\s+"), "")?:""
            editable?.clear()
            editable?.insert(0, replaceSpaceCharSequenceToSingleSpace)
        }
    }
}
