/*
 * Request body for cancelling an inquiry. Gson writes it with the API field names, and the reason
 * code and description may be null.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.data

import com.google.gson.annotations.SerializedName

class CancelInquiryRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("inquiryId")
    val inquiryId: String,
    @SerializedName("extCancelReasonCode")
    val cancelCode: String?,
    @SerializedName("cancelReasonDesc")
    val cancelDescription: String?
)
