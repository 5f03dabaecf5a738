/*
 * Pre-sign request body with the organisation id and the hash, under JSON keys orgId and hash.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data

import com.google.gson.annotations.SerializedName

class VklTranchePreSignRequest(
    @SerializedName("orgId")
    val orgId: String,
    @SerializedName("hash")
    val hash: String
)
