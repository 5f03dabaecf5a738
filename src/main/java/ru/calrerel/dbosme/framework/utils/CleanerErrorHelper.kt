/*
 * Clears a bound error message on request, but skips the first request when the field started with
 * both a value and an error.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.databinding.ObservableField

class CleanerErrorHelper constructor(
        private val fieldError: ObservableField<String>?,
        fieldValue: String?
) {
    private var clearerUsed: Boolean

    init {
        // Example: value "12" with error "Invalid" gives false, so the first clearErrorNow does
        // nothing and the second sets the error to null; an empty value gives true, so the first
        // call clears it.
        clearerUsed = fieldValue.isNullOrEmpty() || fieldError?.get().isNullOrEmpty()
    }

    fun clearErrorNow(){
        if (!clearerUsed){
            clearerUsed = true
        } else {
            fieldError?.set(null)
        }
    }
}
