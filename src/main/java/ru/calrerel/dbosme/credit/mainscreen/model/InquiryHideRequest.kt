/*
 * Gson request body that sends the organization id as orgId along with the inquiry id.
 */
package ru.calrerel.dbosme.credit.mainscreen.model

import com.google.gson.annotations.SerializedName

class InquiryHideRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("inquiryId")
    val inquiryId: String
)
