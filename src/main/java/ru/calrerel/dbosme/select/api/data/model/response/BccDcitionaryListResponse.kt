/*
 * Gson maps the "bcclist" JSON array into BccDictionaryResponse entries, and the wrapper is
 * handled as a BusinessModel.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class BccDcitionaryListResponse(

    @SerializedName("bcclist")
    val bcclist: List<BccDictionaryResponse>

): BusinessModel()
