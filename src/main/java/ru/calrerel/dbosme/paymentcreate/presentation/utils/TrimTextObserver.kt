/*
 * Trims surrounding whitespace from an observable string when its field loses focus; gaining focus
 * leaves the value untouched.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.utils

import androidx.databinding.ObservableField
import ru.calrerel.dbosme.framework.base.FocusChangeObserver

class TrimTextObserver(
    private val observable: ObservableField<String>?
) : FocusChangeObserver {

    override fun observe(hasFocus: Boolean) {
        if (!hasFocus) {
            observable?.set(observable.get()?.trim())
        }
    }
}
