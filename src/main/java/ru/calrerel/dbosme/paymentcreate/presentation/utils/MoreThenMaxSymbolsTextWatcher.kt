/*
 * Sets an error message on an observable field once the text grows longer than a given limit.
 * Nothing here ever clears that error.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.utils

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableField

class MoreThenMaxSymbolsTextWatcher(
    private val fieldError: ObservableField<String>?,
    private val maxLength: Int,
    private val errorString: String
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Пустой метод не требует нужных значений
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Пустой метод не требует нужных значений
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val length = s?.length ?: 0
        // With maxLength 10, an 11-character text sets the error, while a 10-character text leaves
        // the field as it was.
        if (length > maxLength) fieldError?.set(errorString)
    }
}
