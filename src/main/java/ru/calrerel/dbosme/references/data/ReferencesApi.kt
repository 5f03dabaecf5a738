/*
 * Declares the Retrofit call that fetches the bank reference list, with clientSystemId filling the
 * path segment and defaulting to DBOSME.
 */
package ru.calrerel.dbosme.references.data

import retrofit2.http.GET
import retrofit2.http.Path

import ru.calrerel.dbosme.references.data.response.BankRefInfoResponse

interface ReferencesApi {

    @GET("/entity-mail/bankref/1.0/{clientSystemId}/list")
    suspend fun getBankRefList(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
    ): BankRefInfoResponse

}
