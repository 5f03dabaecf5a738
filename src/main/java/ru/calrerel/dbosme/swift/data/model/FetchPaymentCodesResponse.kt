/*
 * Holds the payment codes that Gson reads from the JSON key paymentCodesList, as a BusinessModel.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class FetchPaymentCodesResponse(
    @SerializedName("paymentCodesList")
    val paymentCodes: List<PaymentCode>
) : BusinessModel()
