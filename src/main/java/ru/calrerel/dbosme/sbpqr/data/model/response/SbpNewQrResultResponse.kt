/*
 * Parsed QR-creation result whose seven fields all implement SbpNewQrResult, so callers can work
 * with the domain type alone. The amount is parsed as BigDecimal, which keeps a JSON value such as
 * 10.10 exact.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpNewQrResult

class SbpNewQrResultResponse(
    @SerializedName("qrcId")
    override val qrcId: String,
    @SerializedName("payload")
    override val payload: String,
    @SerializedName("amount")
    override val amount: BigDecimal,
    @SerializedName("accountNumber")
    override val accountNumber: String,
    @SerializedName("type")
    override val type: String,
    @SerializedName("merchantId")
    override val merchantId: String,
    @SerializedName("brandName")
    override val brandName: String
) : SbpNewQrResult
