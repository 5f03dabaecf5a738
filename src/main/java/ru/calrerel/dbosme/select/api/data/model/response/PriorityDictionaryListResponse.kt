/*
 * Gson maps the "paymentPriorityList" JSON array into PriorityDictionaryResponse entries, and the
 * wrapper is handled as a BusinessModel.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class PriorityDictionaryListResponse(

    @SerializedName("paymentPriorityList")
    val paymentPriorityList: List<PriorityDictionaryResponse>

): BusinessModel()
