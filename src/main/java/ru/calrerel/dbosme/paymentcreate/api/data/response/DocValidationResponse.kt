/*
 * Document validation result: a list of validation entries plus a BigDecimal commission and its
 * description, read from the "comission" and "comissionDesc" keys.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DocValidationResponse(
    @SerializedName("validation")
    val list: List<ValidationResponse>,
    @SerializedName("comission")
    val comission: BigDecimal,
    @SerializedName("comissionDesc")
    val comissionDesc: String
)
