/*
 * Declares the Retrofit endpoints the main screen calls: reading block states for a client,
 * posting one block's state, and reading or patching the deposit banner for an organisation. Every
 * method suspends and defaults the client path segment to dbosme, so callers usually pass only
 * orgId or the request body.
 */
package ru.calrerel.dbosme.mainscreen.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.mainscreen.data.model.request.SendBlockRequest
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBannerResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.GetBlocksResponse

interface MainScreenApi {

    /**
     * A leading slash makes Retrofit resolve the path from the host root; the deposit paths below
     * lack it and resolve against the base URL's path.
     */
    @GET("/entity-options/1.1/{clientId}/blocks")
    suspend fun getBlocksStatus(
        @Path("clientId") clientSystemId: String = "dbosme"
    ): GetBlocksResponse

    @GET("/entity-options/1.0/{clientId}/blocks")
    suspend fun getBlocksStatusLegacy(
        @Path("clientId") clientSystemId: String = "dbosme"
    ): GetBlocksResponse

    @POST("/entity-options/1.0/{clientId}/block")
    suspend fun sendBlockStatus(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: SendBlockRequest
    ): BusinessModel

    @GET("entity-deposit/1.0/{clientSystemId}/banner/{orgId}")
    suspend fun getDepositBanner(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Path("orgId") orgId: String
    ): DepositBannerResponse

    @PATCH("entity-deposit/1.0/{clientSystemId}/banner/{orgId}")
    suspend fun patchDepositBanner(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Path("orgId") orgId: String
    ): BusinessModel?

}
