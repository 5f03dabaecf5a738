/*
 * Retrofit description of the contracts lookup, a POST whose body names the organization and whose
 * path carries the client system id.
 */
package ru.calrerel.dbosme.fxcontrols.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsRequest
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsResponse

interface FxControlsApi {

    /**
     * The body carries the organization filter, and clientSystemId falls back to CLIENT_SYSTEM_ID
     * when omitted.
     */
    @POST("/entity-ved/fxcontrol/1.0/{clientSystemId}/contracts")
    suspend fun fetchContracts(
        @Path("clientSystemId") clientSystemId: String? = CLIENT_SYSTEM_ID,
        @Body request: FetchContractsRequest
    ): FetchContractsResponse

}
