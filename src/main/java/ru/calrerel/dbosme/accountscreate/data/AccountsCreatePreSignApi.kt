/*
 * Retrofit POST for pre-signing; clientSystemId defaults to dbosme, and the PreSignRequest body
 * carries the organization id and the document hash.
 */
package ru.calrerel.dbosme.accountscreate.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.calrerel.dbosme.accountscreate.data.model.PreSignRequest
import ru.calrerel.dbosme.accountscreate.data.model.PreSignResponse

interface AccountsCreatePreSignApi {
    @POST("/entity-organization/accountsapp/1.0/{clientSystemId}/preSign")
    suspend fun preSign(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: PreSignRequest
    ): PreSignResponse
}
