/*
 * Gson-read GisGmpResult holding the UIP and its discrepancies. The list is typed as the concrete
 * response class so that Gson can instantiate its elements.
 */
package ru.calrerel.dbosme.paymentcreate.api.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpResult

class GisGmpResultResponse(
    @SerializedName("UIP")
    override val uip: String,
    @SerializedName("discrepanciesUip")
    override val discrepanciesUip: List<GisGmpDiscrepancyResponse>
) : GisGmpResult
