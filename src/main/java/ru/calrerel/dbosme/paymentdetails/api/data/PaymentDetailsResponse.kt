/*
 * Holds the same document info type as DocumentDetailsResponse, but Gson reads it from the
 * "details" key.
 */
package ru.calrerel.dbosme.paymentdetails.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class PaymentDetailsResponse (
    @SerializedName("details")
        val documentInfo: DocumentInfoResponse
        ): BusinessModel()
