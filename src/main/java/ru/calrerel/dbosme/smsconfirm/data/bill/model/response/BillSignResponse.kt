/*
 * Top-level invoice sign reply, extending BusinessModel and exposing the nested statusResult
 * object as a BillSignResult.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillSignResult

class BillSignResponse(
    @SerializedName("statusResult") override val statusResult: BillSignStatusResultResponse
) : BusinessModel(), BillSignResult
