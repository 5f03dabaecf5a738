/*
 * Observable filter label and visibility flag for data binding. The filter starts hidden and
 * without a value.
 */
package ru.calrerel.dbosme.filtration.api

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class FilterViewState(
    val filterValue: ObservableField<String> = ObservableField(),
    val filterShow: ObservableBoolean = ObservableBoolean(false)
)
