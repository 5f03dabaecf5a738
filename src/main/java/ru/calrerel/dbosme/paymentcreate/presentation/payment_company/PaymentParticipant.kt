package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.m

/**
 * Open for subclassing; accountAmount alone is nullable and starts as null.
 */
open class PaymentParticipant(
    var accountNumber: m = m(),
    var accountAmount: m? = null,
    var inn: m = m(),
    var name: m = m(),
    var kpp: m = m(),
    val errorName: m = m(),
    val errorKpp: m = m(),
    val errorInn: m = m(),
)
