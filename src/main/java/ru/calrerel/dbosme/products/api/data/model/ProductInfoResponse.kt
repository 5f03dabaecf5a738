/*
 * Gson envelope holding a single product info under the "productInfo" key, as a BusinessModel.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class ProductInfoResponse(
    @SerializedName("productInfo")
    val productInfo: ProductInfoApiResponse
) : BusinessModel()
