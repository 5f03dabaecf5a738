/*
 * Builds the PaymentRequest for a budget (tax) payment. The base mapper fills the common part
 * first, then the tax-specific properties are overwritten from the screen's fields. The source
 * document is fixed when the mapper is created: the blank INITIAL document for creation, or the
 * document carried by an edit, repeat or QR flow. Each tax property is read from the first field
 * of its matching type in the list. When that field is missing or holds null, a fixed default is
 * used instead.
 */
package ru.calrerel.dbosme.payment.presentation.common.mapper

import androidx.compose.ui.text.input.TextFieldValue

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentDocument
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentFlow
import ru.calrerel.dbosme.payment.presentation.budget.field.CompilerStatusField
import ru.calrerel.dbosme.payment.presentation.budget.field.KbkField
import ru.calrerel.dbosme.payment.presentation.budget.field.OktmoField
import ru.calrerel.dbosme.payment.presentation.budget.field.PayeeUinField
import ru.calrerel.dbosme.payment.presentation.budget.field.PriorityField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxBaseField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocNumberField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocumentDateField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxPeriodField
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest

class BudgetRequestMapper(
    organizationStorage: OrganizationStorage,
    paymentFlow: BudgetPaymentFlow,
) : BaseRequestMapper(organizationStorage, ScriptType.TAX_PAYMENT.type) {

    /**
     * The document is picked once, and its documentId and documentDate are reused by every mapping
     * call. The when is exhaustive over the four flow types, so adding a flow type makes this
     * expression fail to compile until it is handled here.
     */
    private val paymentDoc = when (paymentFlow) {
        BudgetPaymentFlow.CreatePaymentFlow -> BudgetPaymentDocument.INITIAL
        is BudgetPaymentFlow.EditPaymentFlow -> paymentFlow.doc
        is BudgetPaymentFlow.RepeatPaymentFlow -> paymentFlow.doc
        is BudgetPaymentFlow.QrPaymentFlow -> paymentFlow.doc
    }

    /**
     * A new date passed in always wins. Without one, the edit flow passes the original document's
     * documentDate on to the base mapper, and the other flows pass null.
     */
    override fun mapToRequestModel(
        fields: List<FieldPayment<*>>,
        documentDateMillis: Long,
        editFlowDocumentNewDate: String?,
        paymentType: Int,
        payDocumentType: String?,
        taxPmtType: String?,
        isEditFlow: Boolean
    ): PaymentRequest = super.mapToRequestModel(
        fields = fields,
        documentDateMillis = documentDateMillis,
        editFlowDocumentNewDate = editFlowDocumentNewDate ?: (if (isEditFlow) paymentDoc.documentDate else null),
        paymentType = paymentType,
        payDocumentType = payDocumentType,
        taxPmtType = taxPmtType,
        isEditFlow = isEditFlow,
    ).apply {
        // In the create flow this is the id of BudgetPaymentDocument.INITIAL, because that is the
        // chosen document.
        documentId = paymentDoc.documentId
        // Every text field read below expects currentValue to hold a TextFieldValue or null; any
        // other type makes the cast throw. A missing, empty or non-numeric priority falls back to
        // 5: "3" gives 3, while "" or "a" gives 5.
        paymentPriority = fields
            .firstOrNull { fieldPayment -> fieldPayment is PriorityField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text
            ?.toIntOrNull()
            ?: 5
        // A missing field or null value is sent as an empty string. The same rule holds for BCC,
        // taxPeriod, pmtBasisCode and oktmo.
        taxStatus = fields
            .firstOrNull { fieldPayment -> fieldPayment is CompilerStatusField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text ?: ""
        BCC = fields
            .firstOrNull { fieldPayment -> fieldPayment is KbkField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text ?: ""
        // An empty or missing UIN is sent as "0"
        UIP = (fields
            .firstOrNull { fieldPayment -> fieldPayment is PayeeUinField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text
            ?: "")
            .ifEmpty { "0" }
        taxPeriod = fields
            .firstOrNull { fieldPayment -> fieldPayment is TaxPeriodField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text ?: ""
        pmtBasisCode = fields
            .firstOrNull { fieldPayment -> fieldPayment is TaxBaseField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text ?: ""
        // A Filled date sends its formatted string, and a Partial date sends its raw dateString.
        // Any other SingleDate state, a null value or a missing field falls back to INITIAL's
        // taxDocDt.
        taxDocDt= fields
            .firstOrNull { fieldPayment -> fieldPayment is TaxDocumentDateField }
            ?.let { field ->
                (field.currentValue.value as SingleDate?)?.let { doc ->
                    when(doc) {
                        is SingleDate.Filled -> doc.formattedDateString
                        is SingleDate.Partial -> doc.dateString
                        else -> null
                    }
                }
            } ?: BudgetPaymentDocument.INITIAL.taxDocDt
        oktmo = fields
            .firstOrNull { fieldPayment -> fieldPayment is OktmoField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text ?: ""
        // Unlike the other text fields, a missing field or null value falls back to INITIAL's
        // taxDocNum rather than "". Empty text is still sent as an empty string.
        taxDocNum = fields.firstOrNull { fieldPayment -> fieldPayment is TaxDocNumberField }
            ?.let { field ->
                (field.currentValue.value as TextFieldValue?)
            }
            ?.text
            ?: BudgetPaymentDocument.INITIAL.taxDocNum
    }

}
