/*
 * One date bucket of bills: the raw documentDate string plus the BillEntityResponse records listed
 * under it, exposed through BillGroup.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.bill.api.domain.model.BillGroup

class BillGroupResponse(
    @SerializedName("documentDate") override val documentDate: String,
    @SerializedName("documents") override val documents: List<BillEntityResponse>
) : BillGroup
