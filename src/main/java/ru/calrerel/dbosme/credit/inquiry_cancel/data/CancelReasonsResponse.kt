/*
 * Response that Gson reads into the list of cancellation reasons, typed as a BusinessModel.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.data

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

class CancelReasonsResponse(
    @SerializedName("cancelReasons")
    val cancelReasons: List<CancelReasonApiModel>
) : BusinessModel()
