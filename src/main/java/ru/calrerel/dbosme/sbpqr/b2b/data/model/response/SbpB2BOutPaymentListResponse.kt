/*
 * Gson-mapped response holding one page of outgoing B2B payment operations, which the domain layer
 * reads through SbpB2BPaymentList.
 */
package ru.calrerel.dbosme.sbpqr.b2b.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPaymentList

/**
 * Only operationList overrides an interface member, so page, lastPage and count can be read only
 * through this concrete type.
 */
data class SbpB2BOutPaymentListResponse(
    @SerializedName("operationList") override val operationList: List<SbpB2BPaymentEntity>,
    @SerializedName("page") val page: Int,
    @SerializedName("lastPage") val lastPage: Boolean,
    @SerializedName("count") val count: Int
) : SbpB2BPaymentList, BusinessModel()
