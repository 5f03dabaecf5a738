/*
 * Retrofit description of the GET call that searches operation codes, sending the text as the
 * searchString query parameter.
 */
package ru.calrerel.dbosme.fxcontrols.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.fxcontrols.data.model.FetchOperationCodesResponse

interface OperationCodesApi {
    /**
     * clientSystemId falls back to CLIENT_SYSTEM_ID, while the search text has no default and must
     * be given.
     */
    @GET("/entity-vedcommon/payment/1.0/{clientSystemId}/operationCodes")
    suspend fun fetchOperationCodes(
        @Path("clientSystemId") clientSystemId: String? = CLIENT_SYSTEM_ID,
        @Query("searchString") searchString: String
    ): FetchOperationCodesResponse
}
