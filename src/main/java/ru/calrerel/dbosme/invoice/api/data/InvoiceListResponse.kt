/*
 * Response of invoiceListAsync; count is read from JSON as its own field, not derived from the
 * size of chargesList.
 */
package ru.calrerel.dbosme.invoice.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class InvoiceListResponse(
    @SerializedName("chargesList")
    val chargesList: List<InvoiceItemResponse>,
    @SerializedName("count")
    val count: Int,
) : BusinessModel()
