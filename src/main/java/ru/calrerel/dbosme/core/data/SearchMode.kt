/*
 * Groups the observable search state for data-binding views, with every flag false except
 * searchEmpty, and an empty search value.
 */
package ru.calrerel.dbosme.core.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Bindings watch the screenError field object, so swapping in a new ObservableField sends no
 * update; call set() on the existing one instead.
 */
class SearchMode constructor(
    val searchActive: ObservableBoolean = ObservableBoolean(false),
    val searchStop: ObservableBoolean = ObservableBoolean(false),
    val hintIsShow: ObservableBoolean = ObservableBoolean(false),
    val searchError: ObservableBoolean = ObservableBoolean(false),
    var screenError: ObservableField<ScreenError> = ObservableField(ScreenError.NONE),
    val searchEmpty: ObservableBoolean = ObservableBoolean(true),
    val searchValue: ObservableField<String> = ObservableField("")
)
