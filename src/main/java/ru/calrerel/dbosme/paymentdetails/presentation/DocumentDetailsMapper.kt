/*
 * Turns a DocumentInfoResponse into a DocumentDetailsView with six sections: payer account, payee
 * account, general payment data, taxes, counterparty card and SWIFT foreign fields. mapToView
 * first fills in a missing scriptType on the response itself. Each private builder then decides
 * from scriptType and hasIngoing whether its section applies, and returns null when it does not.
 * Labels come from string resources through the Context, and the framework utilities format
 * amounts, dates and account numbers.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

import android.content.Context
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.paymentdetails.api.data.DocumentInfoResponse
import ru.calrerel.dbosme.paymentdetails.api.domain.DocumentDetailsForeignFields

/**
 * hasIngoing picks which side is shown as the counterparty and which account sections apply. A
 * null pullAccountType removes the foreign section.
 */
class DocumentDetailsMapper(
    private val hasIngoing: Boolean,
    private val pullAccountType: AccountTypeCode?,
    private val context: Context
) {

    companion object {
        /**
         * The only scriptType value for which getForeignRequisites returns anything.
         */
        private const val SWIFT_SCRIPT_TYPE_FOR_DETAILS = 4
    }

    /**
     * Builds the date-and-time suffix of the status line from statusDate, using the
     * payment_date_time resource. It is empty when statusDate is null or empty.
     */
    private fun getDateStatus(model: DocumentInfoResponse): String =
        when {
            model.statusDate.isNullOrEmpty() -> ""
            else -> {
                context.getString(
                    R.string.payment_date_time,
                    if (!model.statusDate.isNullOrEmpty()) DateUtil.formatDateMonthLetter(model.statusDate!!) else "",
                    if (!model.statusDate.isNullOrEmpty()) DateUtil.formatTime(model.statusDate!!) else ""
                )
            }
        }

    /**
     * The response itself is the foreign section. Only RKO_CUR_LOCK keeps statusDesc; any other
     * account type gets a copy with statusDesc cleared, which leaves the passed-in response
     * unchanged.
     */
    private fun getForeignRequisites(model: DocumentInfoResponse): DocumentDetailsForeignFields? =
        if (model.scriptType == SWIFT_SCRIPT_TYPE_FOR_DETAILS) pullAccountType?.let {
            when (it) {
                AccountTypeCode.RKO_CUR_LOCK -> model
                else -> model.copy(statusDesc = null)
            }
        } else null

    /**
     * Builds the counterparty card for PAYMENT, TAX_PAYMENT, TEST and missing script types. When
     * hasIngoing is true, both the labels and the values come from the payee fields; otherwise
     * they come from the payer fields.
     */
    private fun getParticipantPaymentRequisites(model: DocumentInfoResponse): PayeePaymentRequisites? =
        if ((model.scriptType != null && model.scriptType == ScriptType.PAYMENT.type)
            || (model.scriptType != null && model.scriptType == ScriptType.TAX_PAYMENT.type)
            || (model.scriptType != null && model.scriptType == ScriptType.TEST.type)
            || model.scriptType == null
        ) {
            // uin takes uip only when bcc is null or empty, so any non-empty bcc leaves uin null.
            PayeePaymentRequisites(
                title = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.payee_payment_subtitle
                    else ru.calrerel.dbosme.paymentcreate.R.string.payer_payment_subtitle
                ),
                subtitleName = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.name_payee
                    else ru.calrerel.dbosme.paymentcreate.R.string.name_payer_details
                ),
                subtitleInn = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.inn_payee
                    else ru.calrerel.dbosme.paymentcreate.R.string.inn_payer_details
                ),
                subtitleKpp = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.kpp_payee
                    else ru.calrerel.dbosme.paymentcreate.R.string.kpp_payer_details
                ),
                subtitleBikBank = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.bik_bank_payee
                    else ru.calrerel.dbosme.paymentcreate.R.string.bik_bank_payer
                ),
                subtitleNameBank = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.name_bank_payee
                    else ru.calrerel.dbosme.paymentcreate.R.string.name_bank_payer
                ),
                subtitleAccountNumber = context.getString(
                    if (hasIngoing) ru.calrerel.dbosme.paymentcreate.R.string.name_account_payee_details
                    else ru.calrerel.dbosme.paymentcreate.R.string.name_account_payer_details
                ),
                namePayee = if (hasIngoing) model.payeeName else model.payerName,
                innPayee = if (hasIngoing) model.payeeINN else model.payerINN,
                kppPayee = if (hasIngoing) model.payeeKPP else model.payerKPP,
                bikBankPayee = if (hasIngoing) model.payeeBankBIC else model.payerBankBIC,
                nameBankPayee = if (hasIngoing) model.payeeBankName else model.payerBankName,
                accountNumberPayee = DigitsUtil.formatAccountNumber(
                    if (hasIngoing) { model.payeeAccountNumber } else model.payerAccountNumber
                ),
                uin = if (model.bcc.isNullOrEmpty()) model.uip else null
            )
        } else null

    /**
     * Applies for TRANSFER, TEST or missing script types, and for any type when the document is
     * outgoing. For example, an incoming PAYMENT gets null while an outgoing PAYMENT qualifies.
     * Account number, currency and rest must all be present, or the section is null.
     */
    private fun getPayeeRequisites(model: DocumentInfoResponse): DocumentAccountRequisites? =
        when {
            (model.scriptType != null && model.scriptType == ScriptType.TRANSFER.type)
                    || (model.scriptType != null && model.scriptType == ScriptType.TEST.type)
                    || model.scriptType == null
                    || !hasIngoing -> {
                if (
                    model.payeeAccountNumber != null &&
                    model.payeeAccountCurrency != null &&
                    model.payeeAccountRest != null
                ) {
                    DocumentAccountRequisites(
                        account = DigitsUtil.formatAccountNumber(model.payeeAccountNumber),
                        amount = CurrencyUtils.combineWithCurrency(
                            model.payeeAccountCurrency!!,
                            model.payeeAccountRest!!
                        )
                    )
                } else null
            }
            else -> null
        }

    /**
     * The payer account applies for TRANSFER, or for an incoming document with any non-null script
     * type. So an outgoing PAYMENT gets null here, which is the reverse of the payee rule.
     */
    private fun getPayerRequisites(model: DocumentInfoResponse): DocumentAccountRequisites? =
        when {
            (model.scriptType != null && model.scriptType == ScriptType.TRANSFER.type) || (model.scriptType != null && hasIngoing) -> {
                if (
                    model.payerAccountNumber != null &&
                    model.payerAccountCurrency != null &&
                    model.payerAccountRest != null
                ) {
                    DocumentAccountRequisites(
                        account = DigitsUtil.formatAccountNumber(model.payerAccountNumber),
                        amount = CurrencyUtils.combineWithCurrency(
                            model.payerAccountCurrency!!,
                            model.payerAccountRest!!
                        )
                    )
                } else null
            }
            else -> null
        }

    /**
     * The amount is combined with the currency only when both exist. The status line is the
     * localized status, a space, then the date suffix. With no statusDate it ends in a trailing
     * space, and with no status it is null.
     */
    private fun getPaymentRequisites(model: DocumentInfoResponse): PaymentRequisites =
        PaymentRequisites(
            model.documentNum,
            DateUtil.formatDateMonthLetter(model.documentDate),
            if (model.currency != null && model.amount != null) {
                CurrencyUtils.combineWithCurrency(model.currency!!, model.amount!!)
            } else null,
            model.paymentDesc,
            if (model.status != null) {
                "${getStatus(model.status!!)} ${getDateStatus(model)}"
            } else null
        )

    /**
     * error_send shares the inwork label. Any unlisted code falls back to the signed label rather
     * than failing.
     */
    private fun getStatus(status: String): String =
        when (status) {
            "inprogress" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_inprogress)
            "prepared" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_prepared)
            "inwork" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_inwork)
            "sent" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_send)
            "error_send" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_inwork)
            "finished" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_finished)
            "rejected" -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_rejected)
            else -> context.getString(ru.calrerel.dbosme.paymentcreate.R.string.status_signed)
        }

    /**
     * Only TAX_PAYMENT and TEST get this section, and the fields pass through unformatted. A
     * response without a type therefore relies on obtainScriptType to show its taxes.
     */
    private fun getTaxesRequisites(model: DocumentInfoResponse): TaxesRequisites? =
        when {
            (model.scriptType != null && model.scriptType == ScriptType.TAX_PAYMENT.type) || (model.scriptType != null && model.scriptType == ScriptType.TEST.type) ->
                TaxesRequisites(
                    model.taxStatus,
                    model.bcc,
                    model.oktmo,
                    model.okato,
                    model.taxPeriod,
                    model.uip,
                    model.taxDocNum,
                    model.taxDocDt,
                    model.pmtBasisCode
                )
            else -> null
        }

    /**
     * Writes the inferred type into the response, so mapping changes the caller's object. If all
     * nine tax fields are null the type is PAYMENT; any single one present, for example only
     * oktmo, makes it TAX_PAYMENT. An existing scriptType is kept.
     */
    private fun obtainScriptType(response: DocumentInfoResponse) {
        if (response.scriptType == null) {
            response.scriptType =
                if (
                    response.taxPmtType == null &&
                    response.taxStatus == null &&
                    response.taxPeriod == null &&
                    response.taxDocNum == null &&
                    response.taxDocDt == null &&
                    response.bcc == null &&
                    response.oktmo == null &&
                    response.okato == null &&
                    response.pmtBasisCode == null
                ) {
                    ScriptType.PAYMENT.type
                } else {
                    ScriptType.TAX_PAYMENT.type
                }
        }
    }

    fun mapToView(model: DocumentInfoResponse): DocumentDetailsView {
        // This must run before the builders, because they all read scriptType. Without it, a tax
        // document with no type would get a counterparty card but no tax section.
        obtainScriptType(model)
        return DocumentDetailsView(
            payerRequisites = getPayerRequisites(model),
            payeeRequisites = getPayeeRequisites(model),
            paymentRequisites = getPaymentRequisites(model),
            taxesRequisites = getTaxesRequisites(model),
            payeePaymentRequisites = getParticipantPaymentRequisites(model),
            foreignRequisites = getForeignRequisites(model)
        )
    }
}
