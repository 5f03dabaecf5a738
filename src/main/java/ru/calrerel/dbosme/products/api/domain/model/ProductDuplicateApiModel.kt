/*
 * Carries one flag read by Gson from the duplicate key, as a BusinessModel.
 */
package ru.calrerel.dbosme.products.api.domain.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class ProductDuplicateApiModel(
    @SerializedName("duplicate") val duplicate: Boolean
) : BusinessModel()
