/*
 * Carries one page of OneSOperation entries with its page number, a last-page flag, a
 * last-document string mapped from "lastDoc" and a count, read by Gson into a BusinessModel.
 */
package ru.calrerel.dbosme.import_1s.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class OneSListResponse(
    @SerializedName("operationList")
    val operationList: List<OneSOperation>,
    @SerializedName("pageNum")
    val pageNum: Int,
    @SerializedName("lastPage")
    val lastPage: Boolean,
    @SerializedName("lastDoc")
    val lastDocument: String,
    @SerializedName("count")
    val count: Int
) : BusinessModel()
