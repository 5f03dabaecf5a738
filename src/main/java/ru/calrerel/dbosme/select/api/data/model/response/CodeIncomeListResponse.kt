/*
 * Gson maps the "incomeCodeList" JSON array into CodeIncomeResponse entries, and the wrapper is
 * handled as a BusinessModel.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class CodeIncomeListResponse(

    @SerializedName("incomeCodeList")
    val incomeCodeList: List<CodeIncomeResponse>

): BusinessModel()
