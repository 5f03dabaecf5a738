/*
 * Converts a response OneSDoc into a OneSDocument by copying each field one to one, leaving
 * documentDate empty and isChecked false at their defaults.
 */
package ru.calrerel.dbosme.import_1s.data.model

import ru.calrerel.dbosme.import_1s.api.data.model.response.OneSDoc

fun OneSDoc.mapToDocument(): OneSDocument = OneSDocument(
    documentId,
    status,
    documentNumber,
    documentTime,
    payerAccountNumber = payerAccountNumber,
    payeeName = payeeName,
    payeeAccountNumber = payeeAccountNumber,
    paymentDescription = paymentDescription,
    amount = amount,
    currency = currency,
    imageId = imageId,
    isRepeatAvailable = isRepeatAvailable,
    isEditAvailable = isEditAvailable,
    hash = hash,
    errorMessage = errorMessage
)
