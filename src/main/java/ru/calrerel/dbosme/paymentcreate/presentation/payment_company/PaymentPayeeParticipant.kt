/*
 * Holds the observable form state of a payment payee. The INN, name, KPP, account fields and their
 * errors go to PaymentParticipant. The bank details, UIN, their errors, the checked INN, the
 * corrected BIK and account, the contractor view state and the non-resident flags stay on this
 * class.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Every argument has a default, so PaymentPayeeParticipant() builds a form with empty observable
 * fields. Only accountAmount defaults to null instead of a field, and correctBik and
 * correctAccount also start null. The non-resident checkbox starts unchecked but enabled, and
 * isZkhForNonResident starts false. Fields declared var can be swapped for new instances, while
 * errorBik, errorAccount, errorUin and contractorState stay fixed for the object's life.
 */
class PaymentPayeeParticipant(
    accountNumber: ObservableField<String> = ObservableField(),
    accountAmount: ObservableField<String>? = null,
    inn: ObservableField<String> = ObservableField(),
    name: ObservableField<String> = ObservableField(),
    kpp: ObservableField<String> = ObservableField(),
    errorName: ObservableField<String> = ObservableField(),
    errorKpp: ObservableField<String> = ObservableField(),
    errorInn: ObservableField<String> = ObservableField(),
    var uin: ObservableField<String> = ObservableField(),
    var bik: ObservableField<String> = ObservableField(),
    var bankName: ObservableField<String> = ObservableField(),
    var bankAccount: ObservableField<String> = ObservableField(),
    val errorBik: ObservableField<String> = ObservableField(),
    val errorAccount: ObservableField<String> = ObservableField(),
    val errorUin: ObservableField<String> = ObservableField(),
    var checkedInn: String = "",
    var correctBik: String? = null,
    var correctAccount: String? = null,
    val contractorState: ContractorViewState = ContractorViewState(),
    var checkBoxNonResident: ObservableBoolean = ObservableBoolean(false),
    var checkBoxNonResidentEnabled: ObservableBoolean = ObservableBoolean(true),
    var isZkhForNonResident: ObservableBoolean = ObservableBoolean(false),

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
