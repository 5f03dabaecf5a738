/*
 * Wrapper for an export reply whose single ExportResult arrives under the JSON key export, carried
 * as a BusinessModel.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.core.model.BusinessModel

class BillExportResponse(
    @SerializedName("export") val exportResult: ExportResult
) : BusinessModel()
