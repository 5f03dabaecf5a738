/*
 * Gson reads the JSON array under the key "products" into groups, a list of group models.
 */
package ru.calrerel.dbosme.products.api.domain.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class ProductGroupsApiModel(
    @SerializedName("products")
    val groups: List<ProductGroupApiModel>
) : BusinessModel()
