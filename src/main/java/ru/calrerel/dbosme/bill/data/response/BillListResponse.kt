/*
 * One page of bill groups mapped by Gson. Only outinvoiceList belongs to BillList; pageNum,
 * lastPage and lastDoc are paging fields kept on this class alone.
 */
package ru.calrerel.dbosme.bill.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.bill.api.domain.model.BillList
import ru.calrerel.dbosme.core.model.BusinessModel

class BillListResponse(
    @SerializedName("outinvoiceList") override val outinvoiceList: List<BillGroupResponse>,
    @SerializedName("pageNum") val pageNum: Int,
    @SerializedName("lastPage") val lastPage: Boolean,
    @SerializedName("lastDoc") val lastDoc: String
) : BusinessModel(), BillList
