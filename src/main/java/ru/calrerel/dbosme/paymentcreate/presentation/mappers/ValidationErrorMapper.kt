/*
 * Converts a server validation response into a PaymentValidationError that names the form field at
 * fault. The server's field name is matched against a fixed table. Names outside the table become
 * NONE, and a missing message becomes an empty string.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.paymentcreate.api.data.response.ValidationResponse
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationError

class ValidationErrorMapper : IValidationErrorMapper {

    override fun mapError(validationResponse: ValidationResponse): PaymentValidationError {
        // Matching is exact and case-sensitive. Both "OKTMO" and "oktmo" map to OKTMO, but a
        // variant such as "bcc" or "payeeBankBic" falls to NONE.
        val errorField = when(validationResponse.field) {
            "pmtBasisCode" -> PaymentField.PMT_BASIS_CODE
            "paymentPriority" -> PaymentField.PAYMENT_PRIORITY
            "paymentDesc" -> PaymentField.PAYMENT_DESC
            "amount" -> PaymentField.AMOUNT
            "payeeAccountNumber" -> PaymentField.PAYEE_ACCOUNT
            "taxDocNum" -> PaymentField.TAX_DOCUMENT_NUMBER
            "taxPeriod" -> PaymentField.TAX_PERIOD
            "taxStatus" -> PaymentField.TAX_STATUS
            "payeeName" -> PaymentField.PAYEE_NAME
            "payerName" -> PaymentField.PAYER_NAME
            "taxDocDt" -> PaymentField.TAX_DOC_DT
            "BCC" -> PaymentField.BCC
            "UIP" -> PaymentField.UIP
            "OKTMO" -> PaymentField.OKTMO
            "oktmo" -> PaymentField.OKTMO
            "payeeBankBIC" -> PaymentField.PAYEE_BANK_BIK
            "documentNum" -> PaymentField.DOCUMENT_NUM
            "payeeINN" ->  PaymentField.PAYEE_INN
            "payeeKPP" -> PaymentField.PAYEE_KPP
            "payerINN" -> PaymentField.PAYER_INN
            "payerKPP" -> PaymentField.PAYER_KPP
            else -> PaymentField.NONE
        }

        // A null message becomes "", so the error always carries a non-null text.
        return PaymentValidationError(errorField, validationResponse.message.orEmpty())
    }

}
