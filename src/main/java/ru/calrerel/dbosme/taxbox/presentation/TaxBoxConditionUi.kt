package ru.calrerel.dbosme.taxbox.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One tax-box condition as the conditions sheet shows it: the rate and its description.
 */
@Parcelize
data class TaxBoxConditionUi(
    val percentTitle: String,
    val percentDesc: String,
) : Parcelable
