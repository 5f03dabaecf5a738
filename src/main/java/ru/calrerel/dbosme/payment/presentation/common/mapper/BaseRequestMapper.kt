/*
 * Turns the list of payment form fields into a PaymentRequest. It finds each field by its type and
 * casts that field's current value to the type it holds, mostly a text-field value whose text is
 * taken, and absent fields become empty strings. The amount is parsed from the amount field's
 * formatted text, with zero as the default. Subclasses supply the rest of the request-mapper
 * contract and the scriptType copied into every request. In the edit flow a caller-given date
 * replaces the formatted document date, and document and tax payment types are written onto the
 * finished request.
 */
package ru.calrerel.dbosme.payment.presentation.common.mapper

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.payment.presentation.common.field.AmountField
import ru.calrerel.dbosme.payment.presentation.common.field.BankAccountField
import ru.calrerel.dbosme.payment.presentation.common.field.BankNameField
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeAccountNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeBikField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeNameField
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PurposeOfPaymentField
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectPayerRequisitesField
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest

/**
 * organizationId is read from storage on every mapping call, so a change in storage shows up in
 * the next request built.
 */
abstract class BaseRequestMapper(
    val organizationStorage: OrganizationStorage,
    val scriptType: Int
) : IRequestMapper {

    /**
     * Takes the first AmountField's text, strips formatting with DigitsUtil.deleteFormat and
     * parses the rest as BigDecimal. It is called twice per request, for amount and origAmount, so
     * both carry the same value.
     */
    private fun getOrigAmount(fields: List<FieldPayment<*>>): BigDecimal {
        val origAmount = (fields
            .firstOrNull { it is AmountField }
            ?.currentValue
            ?.value as TextFieldValue?)
            ?.text
            ?.let { text ->
                BigDecimal(DigitsUtil.deleteFormat(text))
            }
        // A missing amount field, a null value or null text all give zero. Text that is empty or
        // non-numeric after deleteFormat makes the BigDecimal constructor throw
        // NumberFormatException.
        return origAmount ?: BigDecimal.ZERO
    }

    /**
     * Fields are searched by type in list order, so when two fields share a type only the first
     * one is used.
     */
    override fun mapToRequestModel(
        fields: List<FieldPayment<*>>,
        documentDateMillis: Long,
        editFlowDocumentNewDate: String?,
        paymentType: Int,
        payDocumentType: String?,
        taxPmtType: String?,
        isEditFlow: Boolean
    ): PaymentRequest {
        // first throws NoSuchElementException when there is no PurposeOfPaymentField, so that
        // field is required. The with receiver supplies purposeOfPayment for paymentDesc.
        val requestModel =
            with(fields.first { it is PurposeOfPaymentField }.let { it as PurposeOfPaymentField }) {
                // The bank account is held as a plain String and null becomes empty. takeIf below
                // turns empty back into null, so payeeBankAccount is null rather than blank.
                val payAccountManually =
                    fields.find { it is BankAccountField }?.currentValue?.value as String? ?: ""

                // payerINN, payerName and payerKPP use a plain let, so the non-null cast throws
                // when no SelectPayerRequisitesField exists or its value is null. The bare false
                // and null are positional and bind to the parameters right after paymentType in
                // PaymentRequest's declaration order.
                PaymentRequest(
                    organizationId = organizationStorage.organizationId,
                    documentId = null,
                    documentNum = fields.find { it is PaymentNumberField }?.currentValue?.value?.let { (it as TextFieldValue).text }
                        .orEmpty(),
                    documentDate = if (isEditFlow && editFlowDocumentNewDate != null) {
                        // Example: in the edit flow with a new date string, that string is sent
                        // unchanged. In the edit flow with null, or in any non-edit flow,
                        // documentDateMillis is formatted for the server.
                        editFlowDocumentNewDate
                    } else {
                        DateUtil.formatDateServerEasy(documentDateMillis)
                    },
                    paymentType = paymentType,
                    false,
                    null,
                    payerINN = fields.find { it is SelectPayerRequisitesField }?.currentValue?.value.let { (it as PayerInputModel).inn },
                    payerName = fields.find { it is SelectPayerRequisitesField }?.currentValue?.value.let { (it as PayerInputModel).name },
                    payerKPP = fields.find { it is SelectPayerRequisitesField }?.currentValue?.value.let { (it as PayerInputModel).kpp },
                    payeeName = fields.find { it is PayeeNameField }?.currentValue?.value?.let { (it as TextFieldValue).text }
                        .orEmpty(),
                    payeeINN = fields.find { it is PayeeInnField }?.currentValue?.value?.let { (it as TextFieldValue).text }
                        .orEmpty(),
                    payeeKPP = fields.find { it is PayeeKppField }?.currentValue?.value?.let { (it as TextFieldValue).text }
                        .orEmpty(),
                    payeeAccountNumber = fields.find { it is PayeeAccountNumberField }?.currentValue?.value?.let { (it as TextFieldValue).text }
                        .orEmpty(),
                    payerAccountNumber = fields.find { it is SelectDebitAccountFieldPayment }?.currentValue?.value?.let { (it as SelectAccountFieldPayment.AccountFieldData).selectedAccount?.number }
                        .orEmpty(),
                    payeeBankName = (fields.find { it is BankNameField }?.currentValue?.value as String?).orEmpty(),
                    payeeBankBIC = fields.find { it is PayeeBikField }?.currentValue?.value?.let { (it as TextFieldValue).text }
                        .orEmpty(),
                    paymentDesc = purposeOfPayment.value,
                    payeeBankAccount = payAccountManually.takeIf(String::isNotEmpty),
                    scriptType = this@BaseRequestMapper.scriptType,
                    amount = getOrigAmount(fields),
                    origAmount = getOrigAmount(fields),
                    taxAmount = BigDecimal.ZERO
                )
            }
        // payDocumentType and taxPmtType are mutable on the request and are set after
        // construction, only when editing.
        if (isEditFlow) {
            with(requestModel) {
                // A null argument keeps the request's existing payDocumentType, whereas taxPmtType
                // on the next line is overwritten even with null.
                this.payDocumentType = payDocumentType ?: this.payDocumentType
                this.taxPmtType = taxPmtType
            }
        }
        return requestModel
    }

    /**
     * Finds the first field whose runtime type is the reified T and casts its value to V. That
     * cast is unchecked because V is erased, so a wrong V fails only where the result is used.
     */
    inline fun <reified T : FieldPayment<out Any?>, V> List<FieldPayment<*>>.takeValueFromList(): V? {
        return find { it is T }?.currentValue?.value as V?
    }

    companion object {
        const val DEFAULT_PAYMENT_PRIORITY = 5
        const val DEFAULT_UIP = "0"
    }
}
