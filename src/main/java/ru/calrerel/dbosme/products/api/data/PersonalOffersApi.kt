/*
 * Declares the Retrofit endpoints for personal offers and onboarding pages, and each call is a
 * suspend function that takes the client system id as a path segment. The three list versions all
 * decode into PersonalOffersListResponse, and offer details decode into PersonalOfferInfoResponse.
 * Marking an onboarding page as read posts a request body and gets back a bare BusinessModel.
 */
package ru.calrerel.dbosme.products.api.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfoResponse
import ru.calrerel.dbosme.products.api.data.model.PersonalOffersListResponse
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardInfoListResponse
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest

interface PersonalOffersApi {
    /**
     * Version 1.3 sends the app version under the query name "version".
     */
    @GET("/entity-offers/list/1.3/{clientSystemId}/")
    suspend fun getPersonalOffers(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("version") appVersion: String
    ): PersonalOffersListResponse

    /**
     * Version 1.2 sends the same app version under the shorter query name "v", so the two calls
     * are not interchangeable.
     */
    @GET("/entity-offers/list/1.2/{clientSystemId}/")
    suspend fun getPersonalOffersAndOnboardList(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("v") appVersion: String
    ): PersonalOffersListResponse

    @GET("/entity-offers/info/1.1/{clientSystemId}/")
    suspend fun getPersonalOfferInfoNew(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("offerId") offerId: String
    ): PersonalOfferInfoResponse

    /**
     * Version 1.0 sends only the organization id, with no app version.
     */
    @GET("/entity-offers/list/1.0/{clientSystemId}/")
    suspend fun getPersonalOffersList(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String
    ): PersonalOffersListResponse

    // Страница подключения
    @GET("/entity-offers/onboard/1.0/{clientSystemId}/")
    suspend fun getPersonalOnboardInfoList(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("onboardId") onboardId: String
    ): PersonalOnboardInfoListResponse

    @POST("/entity-offers/onboard/1.0/{clientSystemId}/read")
    suspend fun setPersonalOnboardRead(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: PersonalOnboardReadRequest
    ): BusinessModel
}
