/*
 * Observable data-binding fields for a screen load, starting with no progress, no error, empty
 * error text and screen error NONE.
 */
package ru.calrerel.dbosme.core.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

open class LoadingStatus {

    var progress = ObservableBoolean(false)
    var hasError = ObservableBoolean(false)
    var textError = ObservableField<String?>("")
    var screenError = ObservableField(ScreenError.NONE)

}
