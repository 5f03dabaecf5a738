/*
 * Parcelable bundle of the payer's inn, name and kpp that seeds PayerRequisitesViewModel.
 */
package ru.calrerel.dbosme.payment.presentation.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayerInputModel(
    val inn: String,
    val name: String,
    val kpp: String
) : Parcelable
