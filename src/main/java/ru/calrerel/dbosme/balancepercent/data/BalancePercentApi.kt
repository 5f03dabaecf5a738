package ru.calrerel.dbosme.balancepercent.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.balancepercent.data.request.BalancePercentPreSignRequest
import ru.calrerel.dbosme.balancepercent.data.request.BalancePercentSignRequest
import ru.calrerel.dbosme.balancepercent.data.response.BalancePercentCheckAvailableResponse
import ru.calrerel.dbosme.balancepercent.data.response.BalancePercentCheckStatusResponse
import ru.calrerel.dbosme.balancepercent.data.response.BalancePercentPreSignResponse
import ru.calrerel.dbosme.balancepercent.data.response.BalancePercentSignResponse
import ru.calrerel.dbosme.balancepercent.data.response.BalancePercentStatusResultResponse

/**
 * Every path carries a client id segment that defaults to an empty string, and the organization is
 * chosen by orgId instead. Retrofit rejects a null path value, so callers must keep a non-null
 * value.
 */
interface BalancePercentApi {

    @GET("/entity-percrko/1.0/{clientId}/checkAvailable")
    suspend fun getCheckAvailable(
        @Path("clientId") clientSystemId: String? = "", // we do not use this id and use orgId
        @Query("orgId") orgId: String,
        @Query("curTariff") curTariff: String,
    ): BalancePercentCheckAvailableResponse

    @GET("/entity-percrko/1.0/{clientId}/checkStatus")
    suspend fun getCheckStatus(
        @Path("clientId") clientSystemId: String? = "", // we do not use this id and use orgId
        @Query("orgId") orgId: String
    ): BalancePercentCheckStatusResponse

    @POST("/entity-percrko/application/1.0/{clientId}/preSign")
    suspend fun preSign(
        @Path("clientId") clientSystemId: String? = "", // we do not use this id and use orgId
        @Body request: BalancePercentPreSignRequest
    ): BalancePercentPreSignResponse

    @POST("/entity-percrko/application/1.0/{clientId}/sign")
    suspend fun sing(
        @Path("clientId") clientSystemId: String? = "", // we do not use this id and use orgId
        @Body request: BalancePercentSignRequest
    ): BalancePercentSignResponse

    /**
     * Unlike the others, this path names its segment clientSystemId and takes orgId as a Long.
     */
    @GET("/entity-percrko/application/1.0/{clientSystemId}/result")
    suspend fun checkResult(
        @Path("clientSystemId") clientSystemId: String? = "", // we do not use this id and use orgId
        @Query("orgId") organizationId: Long,
        @Query("percrkoChangeId") percrkoChangeId: String
    ): BalancePercentStatusResultResponse
}
