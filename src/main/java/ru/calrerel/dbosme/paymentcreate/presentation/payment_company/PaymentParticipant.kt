/*
 * Observable account number, INN, name and KPP of a payment party, with error texts for name, KPP
 * and INN; the class is open for extension.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.ObservableField

open class PaymentParticipant(
    var accountNumber: ObservableField<String> = ObservableField(),
    var accountAmount: ObservableField<String>? = null,
    var inn: ObservableField<String> = ObservableField(),
    var name: ObservableField<String> = ObservableField(),
    var kpp: ObservableField<String> = ObservableField(),
    val errorName: ObservableField<String> = ObservableField(),
    val errorKpp: ObservableField<String> = ObservableField(),
    val errorInn: ObservableField<String> = ObservableField(),
)
