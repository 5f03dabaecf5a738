/*
 * Exposes the payer address as an observable field that callers can bind to or update.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

import androidx.databinding.ObservableField

interface OnObtainPayerAddress {
    fun getPayerAddress(): ObservableField<String>
}
