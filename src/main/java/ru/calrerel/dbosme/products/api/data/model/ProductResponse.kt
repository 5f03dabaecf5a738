/*
 * Gson-mapped entry of the product directory, read from the directoryList of ProductsListResponse.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * imageId, imageTitle and imageText arrive as separate flat keys, not as a nested object.
 */
internal data class ProductResponse(
    @SerializedName("applCode")
    val applCode: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("shortDescription")
    val shortDescription: String,
    @SerializedName("imageId")
    val imageId: String,
    @SerializedName("imageTitle")
    val imageTitle: String,
    @SerializedName("imageText")
    val imageText: String,
    @SerializedName("priority")
    val priority: Int
)
