/*
 * Gson model of the limits and defaults for deposit amount and term; minTerm is a String, while
 * maxTerm and defTerm are non-null Ints.
 */
package ru.calrerel.dbosme.depositcreate.data

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

class Defvalues(
    @SerializedName("minTerm") val minTerm: String?,
    @SerializedName("minAmount") val minAmount: BigDecimal?,
    @SerializedName("maxTerm") val maxTerm: Int,
    @SerializedName("maxAmount") val maxAmount: BigDecimal?,
    @SerializedName("defTerm") val defTerm: Int,
    @SerializedName("defAmount") val defAmount: BigDecimal?
)
