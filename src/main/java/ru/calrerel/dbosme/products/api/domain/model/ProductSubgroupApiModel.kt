/*
 * Gson target for one subgroup nested in a group model. Each property takes the JSON key in its
 * SerializedName, and subgroupProducts holds that subgroup's product models.
 */
package ru.calrerel.dbosme.products.api.domain.model

import com.google.gson.annotations.SerializedName

class ProductSubgroupApiModel(
    @SerializedName("subgroupId")
    val subgroupId: String,
    @SerializedName("subgroupTitle")
    val subgroupTitle: String,
    @SerializedName("subgroupDescShort")
    val subgroupDescShort: String,
    @SerializedName("subgroupDescFull")
    val subgroupDescFull: String,
    @SerializedName("subgroupImageId")
    val subgroupImageId: String,
    @SerializedName("subgroupProducts")
    val subgroupProducts: List<ProductApiModel>
)
