/*
 * Gson envelope holding the product directory as a list under the "directoryList" key.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

internal data class ProductsListResponse(
    @SerializedName("directoryList")
    val directoryList: List<ProductResponse>
) : BusinessModel()
