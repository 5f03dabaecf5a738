/*
 * Gson reads the QR code list reply, whose qrCodes array holds SbpQrCodesResponse entries.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

data class SbpQrListResponse(
    @SerializedName("qrCodes")
    val qrCodes: List<SbpQrCodesResponse>
) : BusinessModel()
