/*
 * Request body carrying the document id, which Gson serializes as "documentId".
 */
package ru.calrerel.dbosme.paymentdetails.api.data

import com.google.gson.annotations.SerializedName

class DocumentDetailsRequest(
        @SerializedName("documentId")
        val documentId: String
)
