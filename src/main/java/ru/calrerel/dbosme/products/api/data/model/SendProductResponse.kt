/*
 * Gson response that wraps the submitted application's result in a BusinessModel.
 */
package ru.calrerel.dbosme.products.api.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class SendProductResponse(
    @SerializedName(value = "applResult") val applResult: SendProductResult
) : BusinessModel()
