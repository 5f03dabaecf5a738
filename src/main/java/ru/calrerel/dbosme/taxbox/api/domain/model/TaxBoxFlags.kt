/*
 * Parcelable set of three tax box boolean flags; each one defaults to false when omitted.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxBoxFlags(
        val isTaxBoxNeedClose: Boolean = false,
        val isTaxBox: Boolean = false,
        val isBudgetPay: Boolean = false
) : Parcelable
