/*
 * Holds one imported document and implements IOneSDocument; documentDate and isChecked are var
 * with defaults of an empty string and false, and hasError is derived from errorMessage.
 */
package ru.calrerel.dbosme.import_1s.data.model

import java.math.BigDecimal
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.import_1s.api.data.model.IOneSDocument

data class OneSDocument(
    val documentId: String,
    val status: String,
    val documentNumber: String,
    val documentTime: String,
    var documentDate: String = emptyString(),
    val payerAccountNumber: String,
    val payeeName: String,
    val payeeAccountNumber: String,
    val paymentDescription: String,
    val amount: BigDecimal,
    val currency: String,
    val imageId: String,
    val isRepeatAvailable: Boolean,
    val isEditAvailable: Boolean,
    val hash: String?,
    val errorMessage: String?,
    var isChecked: Boolean = false
) : IOneSDocument {
    /**
     * Set once at construction; because errorMessage is a val, the flag cannot drift from it.
     */
    val hasError: Boolean = !errorMessage.isNullOrEmpty()
}
