/*
 * Gson-mapped reply holding one bill check result under statusResult, exposed through
 * BillCheckList as a BusinessModel.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.bill.api.domain.model.BillCheckList
import ru.calrerel.dbosme.core.model.BusinessModel

data class BillCheckResponse(
    @SerializedName("statusResult") override val statusResult: BillCheckResult
) : BusinessModel(), BillCheckList
