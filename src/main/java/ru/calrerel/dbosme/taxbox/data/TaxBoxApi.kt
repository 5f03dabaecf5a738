/*
 * Declares Retrofit suspend endpoints for a tax box service: two GET calls read info and status
 * for the organization given as the orgId query parameter, and two POST calls send JSON bodies for
 * a pre-sign step and a sign step. Every endpoint puts a client identifier into its path and
 * defaults it to a fixed string, so callers usually pass only orgId or the body.
 */
package ru.calrerel.dbosme.taxbox.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.taxbox.data.request.TaxBoxPreSignRequest
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxSignRequest
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxInfoResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxPreSignResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxSignResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxStatusResponse

interface TaxBoxApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL, so any
     * path in the base URL is dropped.
     */
    @GET("/entity-moneybox/1.0/{clientId}/infoText")
    suspend fun getTaxBoxInfo(
        @Path("clientId") clientSystemId: String? = "dbosme",
        @Query("orgId") orgId: String
    ): TaxBoxInfoResponse

    @GET("/entity-moneybox/1.0/{clientId}/statusReqMB")
    suspend fun getTaxBoxStatus(
        @Path("clientId") clientSystemId: String? = "dbosme",
        @Query("orgId") orgId: String
    ): TaxBoxStatusResponse

    @POST("/entity-moneybox/save/1.0/{clientId}/preSign")
    suspend fun preSign(
        @Path("clientId") clientSystemId: String? = "dbosme",
        @Body request: TaxBoxPreSignRequest
    ): TaxBoxPreSignResponse

    @POST("/entity-moneybox/save/1.0/{clientId}/sign")
    suspend fun sign(
        @Path("clientId") clientSystemId: String? = "dbosme",
        @Body request: TaxBoxSignRequest
    ): TaxBoxSignResponse
}
