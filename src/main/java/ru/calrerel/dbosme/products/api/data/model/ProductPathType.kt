package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * value holds each constant's wire string, which Gson reads it by too. Keep it verbatim,
 * including the spelling "standartAppl".
 */
enum class ProductPathType(val value: String) {
    @SerializedName("standartAppl") STANDARD("standartAppl"),
    @SerializedName("application") APPLICATION("application"),
    @SerializedName("link") LINK("link"),
    @SerializedName("info") INFO("info")
}
