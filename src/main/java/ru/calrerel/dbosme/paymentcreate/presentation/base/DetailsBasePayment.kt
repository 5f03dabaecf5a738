/*
 * Holds the details a user enters for a payment being created, as observable fields for data
 * binding. These cover amounts, destination text, document number, their error messages, and flags
 * for dividends and the utility form. The nested factory picks the details object by script type.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

import androidx.databinding.ObservableField

import java.math.BigDecimal

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment

/**
 * The error fields are vals, so views bind to one fixed instance and only its content changes. The
 * other fields can be swapped out.
 */
open class DetailsBasePayment(

    var isZkhFormAvailable: ObservableField<Boolean> = ObservableField(false),

    var dividendsState: ObservableField<DividendsState> = ObservableField(DividendsState.NONE),

    var isZhk: ObservableField<Boolean> = ObservableField(false),

    var origAmount: ObservableField<String> = ObservableField(),

    var totalAmount: ObservableField<String> = ObservableField(),

    var destinations: ObservableField<String> = ObservableField(),

    var number: ObservableField<String> = ObservableField("0"),

    val errorValue: ObservableField<String> = ObservableField(),

    val errorDestinations: ObservableField<String> = ObservableField(),

    val errorNumber: ObservableField<String> = ObservableField(),

    var paymentType: Int? = null,

    var documentDate: String? = null,

    var payDocumentType: String? = null,

    var scriptType: ScriptType? = null
){
    /**
     * Starts as the text "0" from BigDecimal.ZERO and is open so subclasses can override it.
     */
    open var taxValue: ObservableField<String> = ObservableField(BigDecimal.ZERO.toString())

    object Factory {
        // PAYMENT gets the company variant and TAX_PAYMENT the budget variant. Every other
        // ScriptType falls to else and gets a plain DetailsBasePayment.
        fun obtainDetailsByPaymentType(scriptType: ScriptType) = when(scriptType) {
            ScriptType.PAYMENT -> DetailsCompanyPayment()
            ScriptType.TAX_PAYMENT -> DetailsBudgetPayment()
            else -> DetailsBasePayment()
        }
    }
}
