/*
 * Gson model of one MCC entry that also implements the domain Mcc, so parsed items reach the
 * domain layer with no mapping step.
 */
package ru.calrerel.dbosme.sbp.registration.data.model.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

/**
 * Commission is parsed into BigDecimal, which keeps the decimal value exact instead of passing it
 * through binary floating point.
 */
class MccResponse(
    @SerializedName("mcc")
    override val mcc: String,
    @SerializedName("name")
    override val name: String,
    @SerializedName("group")
    override val group: String,
    @SerializedName("commission")
    override val commission: BigDecimal,
    @SerializedName("description")
    override val description: String,
) : Mcc
