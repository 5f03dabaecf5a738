/*
 * Builds the TemplateRequest used to save a payment as a template. Factory chooses the mapper by
 * ScriptType and hands it the template id. obtainTemplateRequest fills the shared fields. It then
 * adds amounts only when an original amount was entered, and turns on rewriteEmpty when an id is
 * present.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import java.math.BigDecimal

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

abstract class TemplateRequestMapper<T : DetailsBasePayment> {

    object Factory {
        /**
         * Only TAX_PAYMENT gets the budget mapper. Every other type, including unknown ones, gets
         * the company mapper.
         */
        fun instance(type: ScriptType, tplId: String?): TemplateRequestMapper<out DetailsBasePayment> {
            return when (type) {
                ScriptType.TAX_PAYMENT -> BudgetTemplateRequestMapper(tplId)
                else -> CompanyTemplateRequestMapper(tplId)
            }
        }
    }

    fun obtainTemplateRequest(
            paymentType: Int,
            tplName: String?,
            tplId: String?,
            organizationId: String,
            payer: PaymentParticipant,
            payee: PaymentPayeeParticipant,
            details: DetailsBasePayment
    ): TemplateRequest {
        // Empty strings become null here instead of being sent as empty values. nonresident must be set or !! throws.
        return TemplateRequest(
                tplId = tplId,
                payeeName = replaceEmptyValueOnNull(payee.name.get()),
                payeeINN = replaceEmptyValueOnNull(payee.inn.get()),
                payeeKPP = replaceEmptyValueOnNull(payee.kpp.get()),
                payeeAccountNumber = replaceEmptyValueOnNull(payee.accountNumber.get()),
                payeeBankBIC = replaceEmptyValueOnNull(payee.bik.get()),
                payeeBankName = replaceEmptyValueOnNull(payee.bankName.get()),
                payeeBankAccount = replaceEmptyValueOnNull(payee.bankAccount.get()),
                payerAccountNumber = replaceEmptyValueOnNull(payer.accountNumber.get()),
                orgId = organizationId,
                scriptType = paymentType,
                rewriteEmpty = false,
                dividends = details.dividendsState.get()?.getValueForRequest(),
                payeeState = payee.checkBoxNonResident.get()!!,
                tplName = tplName.orEmpty(),
                paymentDesc = replaceEmptyValueOnNull(details.destinations.get())
        ).apply {
            // rewriteEmpty starts false and becomes true only for a non-null tplId, so a request
            // without an id always keeps false.
            if (tplId != null) {
                rewriteEmpty = true
            }
            // All three amounts are set only when origAmount is non-null and non-empty. For
            // example, origAmount "" leaves amount, taxAmount and origAmount at the constructor
            // defaults. taxValue and totalAmount get no such check, so BigDecimal throws if either
            // cannot be parsed.
            if (!details.origAmount.get().isNullOrEmpty()) {
                origAmount = BigDecimal(DigitsUtil.deleteFormat(details.origAmount.get()))
                taxAmount = BigDecimal(DigitsUtil.deleteFormat(details.taxValue.get()))
                amount = BigDecimal(DigitsUtil.deleteFormat(details.totalAmount.get()))
            }
        }
    }

    // Заменяет пустую строку на null
    fun replaceEmptyValueOnNull(sourceValue: String?): String? {
        // Only the exact empty string becomes null. A blank value such as " " passes through
        // unchanged, and null stays null.
        return if (sourceValue == emptyString()) null else sourceValue
    }

    /**
     * Unlike obtainTemplateRequest, tplName here is non-null and details is the subclass's own T.
     */
    abstract fun mapSpecialField(
            paymentType: Int, tplName: String,
            organizationId: String, payer: PaymentParticipant, payee: PaymentPayeeParticipant, details: T
    ): TemplateRequest

}
