/*
 * Gson maps the "banklist" JSON array into BankCodeResponse entries, and the wrapper is handled as
 * a BusinessModel.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class BankCodeListResponse(

    @SerializedName("banklist")
    val banklist: List<BankCodeResponse>

): BusinessModel()
