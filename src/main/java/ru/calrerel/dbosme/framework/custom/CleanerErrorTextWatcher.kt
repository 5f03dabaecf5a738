package ru.calrerel.dbosme.framework.custom

import android.text.Editable
import android.text.TextWatcher
import ru.calrerel.dbosme.framework.utils.CleanerErrorHelper

/**
 * Clears the field's error through the helper after each text change.
 */
open class CleanerErrorTextWatcher(private val helper: CleanerErrorHelper) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = helper.clearErrorNow()
}
