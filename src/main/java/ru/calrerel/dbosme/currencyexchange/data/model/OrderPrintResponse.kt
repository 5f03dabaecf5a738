/*
 * Gson-mapped response whose only field is the exportResult object; it extends BusinessModel
 * without implementing any domain interface.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

data class OrderPrintResponse(
    @SerializedName("exportResult")
    val exportResult: ExportResult
) : BusinessModel()
