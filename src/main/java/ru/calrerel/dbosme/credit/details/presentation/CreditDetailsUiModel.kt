/*
 * Holds the credit contract fields that the details screen shows, mostly as ready-to-display
 * strings. The nullable fields can be missing, and contractClass keeps the domain type.
 */
package ru.calrerel.dbosme.credit.details.presentation

import ru.calrerel.dbosme.credit.api.domain.ContractClass

class CreditDetailsUiModel(
    val contractTypeName: String,
    val acctNum: String,
    val contractNum: String,
    val contractDate: String,
    val closeDate: String,
    val contractAmount: String,
    val rate: String,
    val debtLimit: String?,
    val debtBalance: String?,
    val monthlyPaymentDate: Int?,
    val payAmount: String?,
    val term: Int,
    val contractClass: ContractClass,
)
