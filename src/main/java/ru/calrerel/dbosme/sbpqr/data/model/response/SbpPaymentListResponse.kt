/*
 * Gson reads one page of payment operations into this class. The operations are exposed through
 * SbpPaymentList, while pageNum, lastPage and count remain outside that interface.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPaymentList

data class SbpPaymentListResponse(
    @SerializedName("operationList")
    override val operationList: List<SbpPaymentItem>,
    @SerializedName("pageNum")
    val pageNum: Int,
    @SerializedName("lastPage")
    val lastPage: Boolean,
    @SerializedName("count")
    val count: Int
) : BusinessModel(), SbpPaymentList
