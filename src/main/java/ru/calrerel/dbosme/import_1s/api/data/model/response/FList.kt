/*
 * Holds five integer counters that Gson reads from the "fList" object of an import result, one
 * JSON key per property.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName

data class FList(
    @SerializedName("count")
    val count: Int,
    @SerializedName("dub")
    val dub: Int,
    @SerializedName("wacc")
    val wacc: Int,
    @SerializedName("npo")
    val npo: Int,
    @SerializedName("oe")
    val oe: Int
)
