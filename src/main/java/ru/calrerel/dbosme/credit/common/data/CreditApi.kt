/*
 * Declares, as a Retrofit interface of suspend functions, the HTTP calls for the credit section:
 * credit and payment lists, contract details, offers, agreement signing, inquiries, tranches and
 * banners. Every call puts clientSystemId into the URL path, and most also send the organization
 * id, usually as the orgId query and for banners as a path segment. Signing goes in two calls: a
 * preSign request first, then sign or save with a separate request type. Each call suspends until
 * the body is converted into the declared model, and Retrofit throws for a non-2xx response.
 */
package ru.calrerel.dbosme.credit.common.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.credit.common.data.model.ContractDetailsResponseApiModel
import ru.calrerel.dbosme.credit.common.data.model.CreditBannerApiModel
import ru.calrerel.dbosme.credit.common.data.model.CreditListApiModel
import ru.calrerel.dbosme.credit.common.data.model.LimitPeriodListApiModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoResponse
import ru.calrerel.dbosme.credit.common.data.model.OffersInfoResponse
import ru.calrerel.dbosme.credit.common.data.model.PaymentListApiModel
import ru.calrerel.dbosme.credit.inquiry_cancel.data.CancelInquiryRequest
import ru.calrerel.dbosme.credit.inquiry_cancel.data.CancelReasonsResponse
import ru.calrerel.dbosme.credit.inquiry_sign.contract.data.CreditAgreementResponse
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignRequest
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignResponse
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditSignRequest
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryHideRequest
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklSaveResponse
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTranchePreSignRequest
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTranchePreSignResponse
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTrancheSignRequest

/**
 * Retrofit generates the implementation from these annotations at runtime, so each URL template
 * and parameter name here must match the server exactly.
 */
interface CreditApi {

    /**
     * Version 1.3 of the credit list; it takes the same parameters and returns the same model as
     * the 1.2 and 1.0 calls below, so the version segment is the only difference.
     */
    @GET("/entity-credit/list/1.3/{clientSystemId}/")
    suspend fun getCreditList(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("mainContract") mainContract: Boolean,
        @Query("status") status: String
    ): CreditListApiModel

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path instead of
     * the host root, unlike the neighbouring list calls.
     */
    @GET("entity-credit/list/1.2/{clientSystemId}/")
    suspend fun getCreditListNew(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("mainContract") mainContract: Boolean,
        @Query("status") status: String
    ):CreditListApiModel

    /**
     * Version 1.0 of the same list request, kept with an identical signature.
     */
    @GET("/entity-credit/list/1.0/{clientSystemId}/")
    suspend fun getCreditListLegacy(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("mainContract") mainContract: Boolean,
        @Query("status") status: String
    ):CreditListApiModel

    /**
     * Payments are fetched for a single contract, so contractId is required along with the
     * organization.
     */
    @GET("/entity-credit/paymentList/1.0/{clientSystemId}/")
    suspend fun getPaymentList(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("contractId") contractId: String
    ):PaymentListApiModel

    /**
     * Returns the same model as getContractDetailsNew but from the 1.0 contractDetails path; both
     * paths are relative to the base URL.
     */
    @GET("entity-credit/contractDetails/1.0/{clientSystemId}/")
    suspend fun getContractDetails(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("contractId") contractId: String
    ):ContractDetailsResponseApiModel

    /**
     * Version 1.1 under the contract path, with the same three parameters.
     */
    @GET("entity-credit/contract/1.1/{clientSystemId}/")
    suspend fun getContractDetailsNew(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("contractId") contractId: String
    ):ContractDetailsResponseApiModel

    /**
     * requestSum is nullable, and Retrofit leaves a null query value out of the URL entirely, so
     * the server receives no requestSum parameter.
     */
    @GET("/entity-credit/offers/1.0/{clientSystemId}/info")
    suspend fun getOffersInfo(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("offerId") offerId: String,
        @Query("requestSum") requestSum: String?
    ): OffersInfoResponse

    /**
     * Fetches a single offer; unlike getOffersInfo, every query value is required, including
     * product.
     */
    @GET("/entity-credit/offer/1.0/{clientSystemId}/info")
    suspend fun getOfferInfo(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("offerId") offerId: String,
        @Query("product") product: String
    ): OfferInfoResponse


    /**
     * First step of credit signing; it returns its own response model, while the later sign call
     * returns only a BusinessModel.
     */
    @POST("/entity-credit/agreement/1.0/{clientSystemId}/preSign")
    suspend fun preSignCredit(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: CreditPreSignRequest
    ): CreditPreSignResponse

    /**
     * Second signing step, sent with a different request type from the preSign call.
     */
    @POST("/entity-credit/agreement/1.0/{clientSystemId}/sign")
    suspend fun signCredit(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: CreditSignRequest
    ): BusinessModel

    /**
     * Served from the entity-print export path rather than entity-credit, and keyed by inquiryId
     * instead of contractId.
     */
    @GET("/entity-print/export/credit/1.0/{clientSystemId}/agreement")
    suspend fun getInquiryAgreementInfo(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("inquiryId") inquiryId: String
    ): CreditAgreementResponse

    /**
     * Limit periods are requested per contract, with the same query pair as getPaymentList.
     */
    @GET("/entity-credit/limitPeriodList/1.0/{clientSystemId}/")
    suspend fun getLimitPeriodList(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("contractId") contractId: String
    ): LimitPeriodListApiModel

    // INQUIRY SECTION

    @POST("/entity-credit/inquiry/1.0/{clientSystemId}/cancel")
    suspend fun cancelInquiry(
        @Path("clientSystemId") clientSystemId: String,
        @Query("orgId") organizationId: String,
        @Query("inquiryId") inquiryId: String,
        @Body request: CancelInquiryRequest
    ): BusinessModel

    /**
     * Unlike cancelInquiry, no orgId or inquiryId goes in the query; everything the call needs
     * travels in the request body.
     */
    @POST("/entity-credit/inquiry/1.0/{clientSystemId}/hide")
    suspend fun hideInquiry(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: InquiryHideRequest
    ): BusinessModel

    /**
     * Saving uses version 1.2 of the inquiry path, while the other inquiry calls use 1.0.
     */
    @POST("/entity-credit/inquiry/1.2/{clientSystemId}/save")
    suspend fun saveInquiry(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: InquirySaveRequest
    ): BusinessModel

    /**
     * Takes only clientSystemId, so the reasons list does not vary by organization or inquiry.
     */
    @GET("/entity-credit/inquiry/1.0/{clientSystemId}/cancelReasons")
    suspend fun getInquiryCancelReasons(
        @Path("clientSystemId") clientSystemId: String
    ): CancelReasonsResponse

    // TRANCHE SECTION

    @POST("/entity-credit/application/1.0/{clientSystemId}/preSign")
    suspend fun preSignTranche(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: VklTranchePreSignRequest
    ): VklTranchePreSignResponse

    /**
     * Completes the tranche flow after preSignTranche; the signing request type is posted to the
     * save path and answered with VklSaveResponse.
     */
    @POST("/entity-credit/application/1.0/{clientSystemId}/save")
    suspend fun saveTranche(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: VklTrancheSignRequest
    ): VklSaveResponse

    // BANNER SECTION

    @GET("/entity-credit/1.0/{clientSystemId}/banner/{orgId}/v/{version}")
    suspend fun getCreditBanner(
        @Path("clientSystemId") clientSystemId: String,
        @Path("orgId") orgId: String,
        @Path("version") version: String
    ): CreditBannerApiModel

    /**
     * A PATCH with no body: the client system and organization in the path identify the banner,
     * and the version segment used by getCreditBanner is absent.
     */
    @PATCH("/entity-credit/1.0/{clientSystemId}/banner/{orgId}")
    suspend fun hideCreditBanner(
        @Path("clientSystemId") clientSystemId: String,
        @Path("orgId") orgId: String,
    ): BusinessModel
}
