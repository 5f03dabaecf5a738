/*
 * Response of invoiceRequestAsync; Gson maps its chargesRequestResult object into chargesRegId.
 */
package ru.calrerel.dbosme.invoice.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

class InvoiceChargesResponse(
    @SerializedName("chargesRequestResult")
    val chargesRegId: ChargesRegId
) : BusinessModel()
