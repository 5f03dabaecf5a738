/*
 * Top-level pre-sign reply, extending BusinessModel and exposing its nested signRequest as the
 * BillPreSignResult domain type.
 */
package ru.calrerel.dbosme.smsconfirm.data.bill.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.smsconfirm.api.domain.bill.model.BillPreSignResult

class BillPreSignResponse (
    @SerializedName("signRequest") override val signRequest: BillPreSignRequestResponse
) : BusinessModel(), BillPreSignResult
