/*
 * Turns the payment form state (payer, payee and payment details) into the PaymentRequest sent to
 * the server. Factory picks a concrete mapper by ScriptType. obtainPaymentRequest fills the fields
 * shared by every payment kind. Subclasses supply mapSpecialField, where details is typed as T.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import java.math.BigDecimal

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

abstract class PaymentRequestMapper<T: DetailsBasePayment> {

    object Factory {
        /**
         * TAX_PAYMENT gets the budget mapper and PAYMENT gets the company mapper. Any other type
         * falls back to the base mapper. Because the return type is out-projected, callers cannot
         * pass a typed T into mapSpecialField through it. Only obtainPaymentRequest, which takes
         * DetailsBasePayment, stays callable.
         */
        fun instance(type: ScriptType): PaymentRequestMapper<out DetailsBasePayment> {
            return when(type) {
                ScriptType.TAX_PAYMENT -> BudgetPaymentRequestMapper()
                ScriptType.PAYMENT -> CompanyPaymentRequestMapper()
                else -> BasePaymentRequestMapper()
            }
        }
    }

    /**
     * This value is passed positionally as the fifth PaymentRequest argument, after documentDate,
     * on every request built here.
     */
    private val paymentElectron = 3

    open fun obtainPaymentRequest(
        paymentType: Int,
        organizationId: String,
        payer: PaymentParticipant,
        payee: PaymentPayeeParticipant,
        details: DetailsBasePayment,
        documentDateMillis: Long
    ): PaymentRequest {
        // Optional strings fall back to empty. A null or empty payee bankAccount is sent as null.
        // The nonresident flag, payer name, INN, KPP and destinations use !! and throw if unset.
        // Each amount goes through DigitsUtil.deleteFormat and then BigDecimal, which throws
        // NumberFormatException on a string it cannot parse.
        return PaymentRequest(
            organizationId = organizationId,
            null,
            documentNum = details.number.get() ?: emptyString(),
            documentDate = DateUtil.formatDateServerEasy(documentDateMillis),
            paymentElectron,
            payeeState = payee.checkBoxNonResident.get()!!,
            dividends = details.dividendsState.get()?.getValueForRequest(),
            payeeName = payee.name.get() ?: emptyString(),
            payeeINN = payee.inn.get() ?: emptyString(),
            payeeKPP = payee.kpp.get() ?: emptyString(),
            payeeAccountNumber = payee.accountNumber.get() ?: emptyString(),
            payerAccountNumber = payer.accountNumber.get() ?: emptyString(),
            payerName = payer.name.get()!!,
            payerINN = payer.inn.get()!!,
            payerKPP = payer.kpp.get()!!,
            payeeBankBIC = payee.bik.get() ?: emptyString(),
            payeeBankName = payee.bankName.get() ?: emptyString(),
            payeeBankAccount = if (payee.bankAccount.get().isNullOrEmpty()) null
            else payee.bankAccount.get(),
            paymentDesc = details.destinations.get()!!,
            amount = BigDecimal(DigitsUtil.deleteFormat(details.totalAmount.get())),
            taxAmount = BigDecimal(DigitsUtil.deleteFormat(details.taxValue.get())),
            origAmount = BigDecimal(DigitsUtil.deleteFormat(details.origAmount.get())),
            scriptType = paymentType
        ).apply {
                 
                // A documentDate on details replaces the date formatted from documentDateMillis.
                // In that case details.paymentType must also be set, or !! throws.
                if(details.documentDate != null) {
                    this.documentDate = details.documentDate ?: emptyString()
                    this.paymentType = details.paymentType!!
                    this.payDocumentType = details.payDocumentType ?: emptyString()
                    // taxPmtType is copied only for budget details with a non-null value.
                    // Otherwise the constructor's value stays.
                    if(details is DetailsBudgetPayment) {
                        if(details.taxPmtType != null)
                            this.taxPmtType = details.taxPmtType ?: emptyString()
                    }

                }
        }
    }

    abstract fun mapSpecialField(paymentType: Int,
                                 organizationId: String,
                                 payer: PaymentParticipant,
                                 payee: PaymentPayeeParticipant,
                                 details: T,
                                 documentDateMillis: Long
    ): PaymentRequest

}
