/*
 * Pre-sign body for the VED product flow, carrying the organization id and the document hash.
 */
package ru.calrerel.dbosme.smsconfirm.data.ved.model.request

import com.google.gson.annotations.SerializedName

class VedProductPreSignRequest(
    @SerializedName("orgId") val orgId: Long,
    @SerializedName("docHash") val docHash: String
)
