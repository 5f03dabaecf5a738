/*
 * Picks the payer validator for a script type.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ParticipantValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentOrTransferPayerValidator

class PayerValidatorFactory {
    fun getInstance(scriptType: ScriptType?): ParticipantValidator {
        // PAYMENT and TRANSFER get PaymentOrTransferPayerValidator, and any other type, including
        // null, gets a plain ParticipantValidator; each call creates a new instance.
        return when (scriptType) {
            ScriptType.PAYMENT,
            ScriptType.TRANSFER -> PaymentOrTransferPayerValidator()
            else -> ParticipantValidator()
        }
    }
}
