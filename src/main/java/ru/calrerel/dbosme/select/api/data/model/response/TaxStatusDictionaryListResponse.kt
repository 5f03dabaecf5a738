/*
 * Gson maps the "taxStatusList" JSON array into TaxStatusDictionaryResponse entries, and the
 * wrapper is handled as a BusinessModel.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class TaxStatusDictionaryListResponse (

    @SerializedName("taxStatusList")
    val taxStatusList: List<TaxStatusDictionaryResponse>

): BusinessModel()
