/*
 * Gson reads the delete reply, which carries only the affected QR code's qrcId.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class SbpQrDeleteResponse(
    @SerializedName("qrcId")
    val qrcId: String
) : BusinessModel()
