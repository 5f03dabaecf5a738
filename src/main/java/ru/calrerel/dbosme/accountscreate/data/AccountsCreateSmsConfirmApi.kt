/*
 * Retrofit calls for signing an application and reading its result; unlike the other APIs here,
 * clientSystemId has no default, so callers must supply it.
 */
package ru.calrerel.dbosme.accountscreate.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.accountscreate.data.model.ResultResponse
import ru.calrerel.dbosme.accountscreate.data.model.SignRequest
import ru.calrerel.dbosme.accountscreate.data.model.SignResponse

interface AccountsCreateSmsConfirmApi {

    @POST("/entity-organization/accountsapp/1.0/{clientSystemId}/sign")
    suspend fun sign(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: SignRequest
    ): SignResponse

    /**
     * The result lookup is a GET that passes orgId and applId as query parameters.
     */
    @GET("/entity-organization/accountsapp/1.0/{clientSystemId}/result")
    suspend fun accountsCreateResult(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") orgId: String,
        @Query("applId") applId: String
    ): ResultResponse


}
