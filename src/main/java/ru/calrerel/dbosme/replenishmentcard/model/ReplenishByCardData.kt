/*
 * Carries an account number; @Parcelize generates the Parcelable code, so it can travel inside an
 * Android Bundle.
 */
package ru.calrerel.dbosme.replenishmentcard.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplenishByCardData(
    val accountNumber: String
) : Parcelable
