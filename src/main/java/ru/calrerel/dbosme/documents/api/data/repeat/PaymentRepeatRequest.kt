/*
 * Gson request body carrying the document id and account number for a payment repeat.
 */
package ru.calrerel.dbosme.documents.api.data.repeat

import com.google.gson.annotations.SerializedName

class PaymentRepeatRequest(
    @SerializedName("documentId")
    private val documentId: String,
    @SerializedName("accountNumber")
    private val accountNumber: String
)
