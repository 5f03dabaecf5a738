/*
 * Body of invoiceListAsync: the organization and the chargesReqId taken from ChargesRegId; both
 * may be null.
 */
package ru.calrerel.dbosme.invoice.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class InvoiceListRequest(
    @SerializedName("organizationId")
    val organizationId: String?,
    @SerializedName("chargesReqId")
    val chargesReqId: String?
) : BusinessModel()
