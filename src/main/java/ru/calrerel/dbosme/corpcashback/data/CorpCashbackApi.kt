/*
 * Declares the Retrofit suspend endpoints for a cashback card issue application, plus a separate
 * info text fetch. The application calls follow a fixed order: preSign, then sign, then result.
 * Every path takes a system id that defaults to "dbosme", so callers pass only the request body or
 * the query values. Each response is returned already parsed into its response model.
 */
package ru.calrerel.dbosme.corpcashback.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.corpcashback.data.model.request.CorpCashbackPreSignRequest
import ru.calrerel.dbosme.corpcashback.data.model.request.CorpCashbackSignRequest
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackPreSignResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackResultResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackSignResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.InfoTextResponse

/**
 * API
 */
interface CorpCashbackApi {

    /**
     * Предподписание заявки на выпуск кэшбэк карты
     */
    @POST("/entity-cards/service/1.0/{clientSystemId}/preSign")
    suspend fun corpCashbackPreSign(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: CorpCashbackPreSignRequest
    ): CorpCashbackPreSignResponse

    /**
     * Подписание заявки на выпуск кэшбэк карты
     */
    @POST("/entity-cards/service/1.0/{clientSystemId}/sign")
    suspend fun corpCashbackSign(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: CorpCashbackSignRequest
    ): CorpCashbackSignResponse

    /**
     * Получение результата заявки на выпуск кэшбэк карты
     */
    @GET("/entity-cards/service/1.0/{clientSystemId}/result")
    suspend fun corpCashbackResult(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("applId") applId: String
    ): CorpCashbackResultResponse

    /**
     * This endpoint uses the cashback base path instead of service. Its placeholder is named
     * clientId but is bound to the clientSystemId parameter. It takes only the organization id as
     * a query.
     */
    @GET("/entity-cards/cashback/1.0/{clientId}/infoText")
    suspend fun getInfoText(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String
    ): InfoTextResponse
}
