package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.l
import androidx.databinding.m

/**
 * Only the first eight fields are passed to PaymentParticipant. checkedInn starts empty,
 * correctBik and correctAccount start null, and the non-resident checkbox starts unchecked but
 * enabled.
 */
class PaymentPayeeParticipant(
    accountNumber: m = m(),
    accountAmount: m? = null,
    inn: m = m(),
    name: m = m(),
    kpp: m = m(),
    errorName: m = m(),
    errorKpp: m = m(),
    errorInn: m = m(),
    var uin: m = m(),
    var bik: m = m(),
    var bankName: m = m(),
    var bankAccount: m = m(),
    val errorBik: m = m(),
    val errorAccount: m = m(),
    val errorUin: m = m(),
    var checkedInn: String = "",
    var correctBik: String? = null,
    var correctAccount: String? = null,
    val contractorState: ContractorViewState = ContractorViewState(),
    var checkBoxNonResident: l = l(false),
    var checkBoxNonResidentEnabled: l = l(true),
    var isZkhForNonResident: l = l(false),

    ) : PaymentParticipant(
    accountNumber = accountNumber,
    accountAmount = accountAmount,
    inn = inn,
    name = name,
    kpp = kpp,
    errorName = errorName,
    errorKpp = errorKpp,
    errorInn = errorInn
)
