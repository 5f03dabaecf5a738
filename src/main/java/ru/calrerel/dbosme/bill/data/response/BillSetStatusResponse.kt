/*
 * Status-change reply mapped by Gson, exposing its BillStatusResultResponse under statusResult
 * through BillSetStatus as a BusinessModel.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.bill.api.domain.model.BillSetStatus
import ru.calrerel.dbosme.core.model.BusinessModel

class BillSetStatusResponse(
    @SerializedName("statusResult") override val statusResult: BillStatusResultResponse
) : BusinessModel(), BillSetStatus
