package ru.calrerel.dbosme.balancepercent.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @property accountNumber Номер счета
 */
@Suppress("DataClassShouldBeImmutable")
@Parcelize
data class BalancePercentAccount(
    val accountNumber: String?,
    val accountFormattedNumber: String?,
    val balance: String?
) : Parcelable
