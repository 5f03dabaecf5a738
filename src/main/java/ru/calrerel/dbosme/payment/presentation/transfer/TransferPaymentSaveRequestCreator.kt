/*
 * Builds the server request for saving a transfer payment from the current flow, the payer and
 * payee requisites, and the values the user entered. For create and tax-box-close flows most
 * fields come from the requisites models or from the fixed defaults in the companion object. For
 * repeat and edit flows most fields are copied from the model that the flow carries.
 * createPaymentRequest resolves each field through its own private helper, and each helper is an
 * exhaustive when over the flow kinds. It then passes every result by position into the
 * PaymentRequest constructor. Across calls, the only outside state read is the organization id in
 * OrganizationStorage.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import java.math.BigDecimal
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

/**
 * Stateless apart from its two injected collaborators. Each call builds a fresh request and keeps
 * nothing between calls.
 */
class TransferPaymentSaveRequestCreator(
    private val organizationStorage: OrganizationStorage,
    private val resourceProvider: ResourceProvider
) : ITransferPaymentSaveRequestCreator {
    /**
     * documentDateMillis is only a fallback date. It is used as-is by the non-edit flows, and by
     * the edit flow only when it has no usable date. editFlowDocumentNewDate is consulted only for
     * EditPaymentFlow. amount is passed through unchanged, with no scaling or validation here.
     */
    override fun createPaymentRequest(
        paymentFlow: TransferPaymentFlow,
        documentDateMillis: Long,
        payer: RequisitesDetailsModel,
        payee: RequisitesDetailsModel,
        documentNumber: String,
        amount: BigDecimal,
        editFlowDocumentNewDate: String?
    ): PaymentRequest {
        val scriptType = getScriptType(paymentFlow)
        val documentId = getDocumentId(paymentFlow)
        // Read on every call rather than cached, so the request carries whichever organization the
        // storage holds at the moment it is built.
        val organizationId = organizationStorage.organizationId
        val payerINN = getPayerINN(paymentFlow, payer)
        val payerName = getPayerName(paymentFlow, payer)
        val payerKPP = getPayerKPP(paymentFlow, payer)
        // The millis are formatted up front even when an edit flow with its own date ends up
        // discarding this string.
        val documentDate = getDocumentDate(
            paymentFlow,
            DateUtil.formatDateServerEasy(documentDateMillis),
            editFlowDocumentNewDate
        )
        val payDocumentType = getPayDocumentType(paymentFlow)
        val paymentType = getPaymentType(paymentFlow)
        val payeeState = getPayeeState(paymentFlow)
        val payeeName = getPayeeName(paymentFlow, payee)
        val payeeINN = getPayeeINN(paymentFlow, payee)
        val payeeKPP = getPayeeKPP(paymentFlow, payee)
        // Unlike the other payee fields, both account numbers always come straight from the
        // requisites models, whatever the flow.
        val payeeAccountNumber = payee.accountNumber
        val payeeBankBIC = getPayeeBankBIC(paymentFlow, payee)
        val payeeBankName = getPayeeBankName(paymentFlow, payee)
        val payeeBankAccount = getPayeeBankAccount(paymentFlow, payee)
        val payerAccountNumber = payer.accountNumber
        val taxAmount = getTaxAmount(paymentFlow)
        val isZkh = getIsZkh(paymentFlow)
        val taxMode = getTaxMode(paymentFlow)
        val paymentDesc = getPaymentDesc(paymentFlow)
        val uip = getUIP(paymentFlow)
        val paymentPriority = getPaymentPriority(paymentFlow)

        // The constructor is called positionally, so the order of arguments is the contract.
        // Inserting or swapping a value shifts every later field. The same amount fills two
        // separate slots, and every slot this creator does not resolve is passed as null.
        return PaymentRequest(
            organizationId, documentId, documentNumber, documentDate, paymentType, payeeState,
            null, payeeName, payeeINN, payeeKPP, payeeAccountNumber, payerAccountNumber, payerName,
            payerINN, payerKPP, payeeBankBIC, payeeBankName, payeeBankAccount, paymentDesc, null, uip,
            amount, null, null, null, null, null, null, null, payDocumentType, null, paymentPriority, taxMode, taxAmount,
            amount,
            isZkh, null, null, null, null,
            scriptType, null, null, null
        )
    }

    /**
     * Only the edit flow carries an existing id. An empty id is turned into null, so an edit whose
     * model has a blank id is sent exactly like a newly created document.
     */
    private fun getDocumentId(paymentFlow: TransferPaymentFlow): String? = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.RepeatPaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            null
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.documentId.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * New transfers are tagged with the TRANSFER script type. Repeat and edit flows keep whatever
     * script type their source document had.
     */
    private fun getScriptType(paymentFlow: TransferPaymentFlow): Int = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            ScriptType.TRANSFER.type
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.scriptType
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.scriptType
        }
    }

    /**
     * New transfers send the UIP constant from the companion object. Repeat and edit flows copy
     * the stored value without checking it.
     */
    private fun getUIP(paymentFlow: TransferPaymentFlow): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            UIP
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.UIP
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.UIP
        }
    }

    /**
     * The default purpose text comes from a string resource, so it follows the app's current
     * locale.
     */
    private fun getPaymentDesc(paymentFlow: TransferPaymentFlow): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            resourceProvider.getString(R.string.payment_transfer_destination)
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.paymentDesc
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.paymentDesc
        }
    }

    /**
     * customerName is used without a null fallback, unlike the INN, KPP and bank fields below,
     * which default to empty strings.
     */
    private fun getPayeeName(
        paymentFlow: TransferPaymentFlow,
        payee: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payee.customerName
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeName
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeName
        }
    }

    /**
     * A payee without an INN yields an empty string, never null, so the request always carries a
     * String here.
     */
    private fun getPayeeINN(
        paymentFlow: TransferPaymentFlow,
        payee: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payee.customerINN ?: emptyString()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeINN
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeINN
        }
    }

    /**
     * Same null-to-empty rule as the INN: a missing KPP becomes an empty string for new transfers.
     */
    private fun getPayeeKPP(
        paymentFlow: TransferPaymentFlow,
        payee: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payee.customerKPP ?: emptyString()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeKPP
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeKPP
        }
    }

    /**
     * A missing BIC on the payee requisites becomes an empty string instead of failing the build.
     */
    private fun getPayeeBankBIC(
        paymentFlow: TransferPaymentFlow,
        payee: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payee.bik ?: emptyString()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeBankBIC
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeBankBIC
        }
    }

    /**
     * For new transfers a missing bank name is sent as an empty string.
     */
    private fun getPayeeBankName(
        paymentFlow: TransferPaymentFlow,
        payee: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payee.bankName ?: emptyString()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeBankName
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeBankName
        }
    }

    /**
     * orEmpty() behaves the same as the ?: emptyString() fallbacks in the neighbouring helpers:
     * null becomes an empty string.
     */
    private fun getPayeeBankAccount(
        paymentFlow: TransferPaymentFlow,
        payee: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payee.bankAccount.orEmpty()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeBankAccount
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeBankAccount
        }
    }

    /**
     * New transfers always send the IS_NON_RESIDENT default of false. The other flows reuse the
     * stored flag.
     */
    private fun getPayeeState(paymentFlow: TransferPaymentFlow): Boolean = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            IS_NON_RESIDENT
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payeeState
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payeeState
        }
    }

    /**
     * The repeat flow falls back to PAY_DOCUMENT_TYPE when its stored type is empty, but the edit
     * flow sends its stored value even if it is empty.
     */
    private fun getPayDocumentType(paymentFlow: TransferPaymentFlow): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            PAY_DOCUMENT_TYPE
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payDocumentType.ifEmpty { PAY_DOCUMENT_TYPE }
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payDocumentType
        }
    }

    /**
     * New transfers send IS_ZKH, which is false. Repeat and edit flows keep the stored flag.
     */
    private fun getIsZkh(paymentFlow: TransferPaymentFlow): Boolean = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            IS_ZKH
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.isZkh
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.isZkh
        }
    }

    /**
     * New transfers use TAX_MODE 0. The other flows copy the stored mode.
     */
    private fun getTaxMode(paymentFlow: TransferPaymentFlow): Int = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            TAX_MODE
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.taxMode
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.taxMode
        }
    }

    /**
     * New transfers carry no tax, so the result is zero. For repeat and edit flows the stored text
     * is parsed. An empty string also gives zero; for example, an edit model with taxAmount ""
     * yields BigDecimal.ZERO instead of a parse error.
     */
    private fun getTaxAmount(paymentFlow: TransferPaymentFlow): BigDecimal {
        return when (paymentFlow) {
            is TransferPaymentFlow.CreatePaymentFlow,
            is TransferPaymentFlow.TaxBoxCloseFlow,
            -> {
                BigDecimal.ZERO
            }
            is TransferPaymentFlow.RepeatPaymentFlow,
            is TransferPaymentFlow.EditPaymentFlow,
            -> {
                // Inside this branch the flow is one of the two listed kinds, so exactly one safe
                // cast succeeds. The trailing emptyString() fallback covers a null taxAmount on
                // either model.
                val taxAmount: String = (paymentFlow as? TransferPaymentFlow.RepeatPaymentFlow)?.repeatModel?.taxAmount
                    ?: (paymentFlow as? TransferPaymentFlow.EditPaymentFlow)?.editModel?.taxAmount
                    ?: emptyString()

                // A non-empty value first goes through DigitsUtil.deleteFormat. The BigDecimal
                // constructor then throws NumberFormatException if the resulting text is not a
                // plain decimal number.
                if (taxAmount.isEmpty()) BigDecimal.ZERO
                else BigDecimal(DigitsUtil.deleteFormat(taxAmount))
            }
        }
    }

    /**
     * New transfers use the PAYMENT_ELECTRON payment type of 3. Repeat and edit flows keep their
     * stored type.
     */
    private fun getPaymentType(paymentFlow: TransferPaymentFlow): Int = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            PAYMENT_ELECTRON
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.paymentType
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.paymentType
        }
    }

    /**
     * As with the payee, a missing payer INN becomes an empty string for new transfers.
     */
    private fun getPayerINN(
        paymentFlow: TransferPaymentFlow,
        payer: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payer.customerINN ?: emptyString()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payerINN
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payerINN
        }
    }

    /**
     * The payer name is taken from customerName as-is, with no empty-string fallback.
     */
    private fun getPayerName(
        paymentFlow: TransferPaymentFlow,
        payer: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payer.customerName
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payerName
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payerName
        }
    }

    /**
     * A missing payer KPP is sent as an empty string for new transfers.
     */
    private fun getPayerKPP(
        paymentFlow: TransferPaymentFlow,
        payer: RequisitesDetailsModel
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            payer.customerKPP ?: emptyString()
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.payerKPP
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.payerKPP
        }
    }

    /**
     * New transfers use PAYMENT_PRIORITY 5. The stored priority of repeat and edit flows is
     * converted with toInt() before it is sent.
     */
    private fun getPaymentPriority(paymentFlow: TransferPaymentFlow): Int = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            PAYMENT_PRIORITY
        }
        is TransferPaymentFlow.RepeatPaymentFlow -> {
            paymentFlow.repeatModel.paymentPriority.toInt()
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            paymentFlow.editModel.paymentPriority.toInt()
        }
    }

    /**
     * Only the edit flow can keep or override the date. Every other flow, including repeat, uses
     * the date formatted from the passed millis.
     */
    private fun getDocumentDate(
        paymentFlow: TransferPaymentFlow,
        defaultDocumentDate: String,
        editFlowDocumentNewDate: String?
    ): String = when (paymentFlow) {
        is TransferPaymentFlow.CreatePaymentFlow,
        is TransferPaymentFlow.RepeatPaymentFlow,
        is TransferPaymentFlow.TaxBoxCloseFlow,
        -> {
            defaultDocumentDate
        }
        is TransferPaymentFlow.EditPaymentFlow -> {
            // An explicit new date wins even if it is an empty string. With no new date, the
            // stored date is used, and an empty stored date falls back to the default. For
            // example, null new date with stored date "" gives defaultDocumentDate.
            when (editFlowDocumentNewDate) {
                null -> {
                    paymentFlow.editModel.documentDate.takeIf { it.isNotEmpty() } ?: defaultDocumentDate
                }
                else -> {
                    editFlowDocumentNewDate
                }
            }
        }
    }

    /**
     * Defaults applied when a transfer is created fresh or from the tax-box-close flow. Repeat
     * also uses PAY_DOCUMENT_TYPE as a fallback. UIP is a String and PAY_DOCUMENT_TYPE keeps its
     * leading zero, because both are sent as text.
     */
    companion object {
        const val UIP = "0"
        const val IS_ZKH = false
        const val IS_NON_RESIDENT = false
        const val PAY_DOCUMENT_TYPE = "01"
        const val TAX_MODE = 0
        const val PAYMENT_PRIORITY = 5
        const val PAYMENT_ELECTRON = 3
    }
}
