/*
 * Wraps the created QR result; Gson accepts either QrResult or qrResult as its JSON key.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class SbpNewQrResponse(

    @SerializedName(value = "QrResult", alternate = ["qrResult"])
    val qrResult: SbpNewQrResultResponse

) : BusinessModel()
