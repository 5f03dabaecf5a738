/*
 * Describes one product as Gson reads it, with each property bound to the JSON key in its
 * SerializedName annotation. Every field except the Int priority is nullable, so an absent key
 * leaves that field null; blocks and links hold nested lists.
 */
package ru.calrerel.dbosme.products.api.domain.model

import com.google.gson.annotations.SerializedName

/**
 * links is read from the productLinks key, the only property whose name differs from its key.
 */
class ProductApiModel(
    @SerializedName("productId") val productId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("shortDesc") val shortDesc: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("statusDesc") val statusDesc: String?,
    @SerializedName("statusComment") val statusComment: String?,
    @SerializedName("imageId") val imageId: String?,
    @SerializedName("altImageId") val altImageId: String?,
    @SerializedName("imageTitle") val imageTitle: String?,
    @SerializedName("imageText") val imageText: String?,
    @SerializedName("pathType") val pathType: String?,
    @SerializedName("priority") val priority: Int,
    @SerializedName("blocks") val blocks: List<Block>?,
    @SerializedName("url") val url: String?,
    @SerializedName("productLinks") val links: List<ProductLink>?
)
