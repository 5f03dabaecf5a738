/*
 * Parcelable UI content made of a title and an ordered list of strings.
 */
package ru.calrerel.dbosme.balancepercent.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Suppress("DataClassShouldBeImmutable")
@Parcelize
data class BalancePercentBottomSheetUi(
    val title: String,
    val items: List<String>
) : Parcelable
