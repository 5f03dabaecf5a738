/*
 * Gson body for signing payment documents; the JSON keys orgId and documentIds differ from the
 * Kotlin property names, so renaming the properties leaves the wire format unchanged.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request

import com.google.gson.annotations.SerializedName

data class SignPayRuDocsRequest(
    @SerializedName("orgId")
    val organizationId: String,
    @SerializedName("documentIds")
    val documentsIds: List<String>,
    @SerializedName("crc")
    val crc: String,
    @SerializedName("otpId")
    val otpId: String,
    @SerializedName("pwd")
    val pwd: String
)
