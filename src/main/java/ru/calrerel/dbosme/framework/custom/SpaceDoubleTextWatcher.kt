/*
 * After its parent trims leading whitespace, replaces every run of two or more whitespace
 * characters with a single space by clearing the editable and reinserting the cleaned text.
 */
package ru.calrerel.dbosme.framework.custom

import android.text.Editable
import android.widget.EditText

open class SpaceDoubleTextWatcher(editText: EditText):SpaceLeaderTextWatcher(editText) {
    override fun afterTextChanged(editable: Editable?) {
        super.afterTextChanged(editable)
        val editableContainsSpaceCharSequence = editable?.contains(Regex("\\s{2,}"))?:false
        if (editableContainsSpaceCharSequence) {
            val replaceSpaceCharSequenceToSingleSpace = editable?.replace(Regex("\\s{2,}"), " ")?:""
            editable?.clear()
            editable?.insert(0, replaceSpaceCharSequenceToSingleSpace)
        }
    }
}
