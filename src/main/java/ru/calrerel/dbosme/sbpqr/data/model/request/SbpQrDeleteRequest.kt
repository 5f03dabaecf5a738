/*
 * Serialized body that pairs an organization id with a QR code id.
 */
package ru.calrerel.dbosme.sbpqr.data.model.request

import com.google.gson.annotations.SerializedName

class SbpQrDeleteRequest(

    @SerializedName("orgId")
    val orgId: String,

    @SerializedName("qrcId")
    val qrcId: String

)
