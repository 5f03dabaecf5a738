/*
 * Gson target for one product group. Each property is filled from the JSON key in its
 * SerializedName, and groupProducts and subgroups hold the nested product and subgroup models.
 */
package ru.calrerel.dbosme.products.api.domain.model

import com.google.gson.annotations.SerializedName

class ProductGroupApiModel(
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("groupTitle")
    val groupTitle: String,
    @SerializedName("groupDescShort")
    val groupDescShort: String,
    @SerializedName("groupDescFull")
    val groupDescFull: String,
    @SerializedName("groupImageId")
    val groupImageId: String,
    @SerializedName("groupProducts")
    val groupProducts: List<ProductApiModel>,
    @SerializedName("subgroups")
    val subgroups: List<ProductSubgroupApiModel>
)
