/*
 * Gson-mapped product info as it arrives in the productInfo field of ProductInfoResponse,
 * implementing ProductInfo.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.products.api.domain.model.Block

/**
 * Every JSON key equals its property name; pathType is decoded through ProductPathType's own
 * SerializedName strings, so those strings must match what the server sends.
 */
class ProductInfoApiResponse(
    @SerializedName("productId")
    override val productId: String,
    @SerializedName("pathType")
    override val pathType: ProductPathType,
    @SerializedName("title")
    override val title: String,
    @SerializedName("shortDesc")
    override val shortDesc: String,
    @SerializedName("infoImage")
    override val infoImage: String,
    @SerializedName("blocks")
    override val blocks: List<Block>,
    @SerializedName("copyText")
    override val copyText: String,
    @SerializedName("copyTitle")
    override val copyTitle: String,
    @SerializedName("button")
    override val button: String,
    @SerializedName("urlType")
    override val urlType: String,
    @SerializedName("urlButton")
    override val urlButton: String,
) : ProductInfo
