/*
 * Runs SMS-code signing of a credit inquiry on top of SmsSignViewModel, taking the phone number,
 * inquiry, agreement and product identifiers from InquirySignData. preSign, sign and the error
 * methods override base-class steps. A completed sign sends an incoming reaction and analytics
 * events in the background, then picks a success message by product id. Errors are mapped by kind
 * to a ShowError, and only sign failures get a product-specific title. Screen-time metrics are
 * measured from construction and sent once on show and once after a successful sign.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseStateViewModel.Error
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction.ShowError
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

internal class InquirySmsSignViewModel(
    private val signData: InquirySignData,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
    private val interactor: EntityCreditInteractor,
    private val reactionInteractor: IReactionInteractor
) : SmsSignViewModel(signData.phoneNumber, resourceProvider) {

    /**
     * Every sendAnalyticMetrics call subtracts this from the current time, so each reported
     * duration counts from when the view model was built.
     */
    private var metricsStartTimeMs: Long = 0

    init {
        // Set before the show metric is sent, so that first metric reports a duration near zero.
        metricsStartTimeMs = System.currentTimeMillis()
        initialize(signData.phoneNumber)
        // аналитика на появление экрана
        sendAnalyticMetrics()
    }

    override suspend fun sendErrorIncomingReaction() {
        reactionInteractor.sendIncomingReaction(
            signData.incomingReaction,
            ReactionType.APPLICATION_ERROR
        )
    }

    /**
     * Returns whatever preSignCredit returns, and that type has to fit the base override.
     */
    override suspend fun preSign() =
        interactor.preSignCredit(signData.inquiryId, signData.agreementId, signData.hash)

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // If signCredit throws, nothing below runs: no reaction, no analytics and no success
        // action.
        interactor.signCredit(signData.agreementId, code)
        // The reaction runs in its own launch whose failures are ignored, so a failing reaction
        // call cannot turn a completed signature into an error.
        launchWithIgnoreException {
            // Отправляем реакцию, если что-то пошло не так, не прерываем поток
            reactionInteractor
                .sendIncomingReaction(signData.incomingReaction, ReactionType.APPLICATION_SEND)
        }
        onSingSuccessAnalytics(signData.product)
        sendAnalyticMetrics(true)
        // Product ids are compared as plain strings. An overdraft id gets the inquiry success
        // title, a VKL id gets the VKL text, and any other id or null gets the generic credit
        // title.
        return if (signData.product == OfferProduct.FullApproveOverdraft.id) {
            SmsSignAction.ShowSignSuccess(
                message = resourceProvider.getString(R.string.credits_inquiry_sms_success_title)
            )
        } else if (signData.product == OfferProduct.FullApproveVkl.id) {
            SmsSignAction.ShowSignSuccess(
                message = resourceProvider.getString(R.string.credit_vkl_inquiry_sms_success)
            )
        } else {
            SmsSignAction.ShowSignSuccess(
                message = resourceProvider.getString(R.string.credits_credit_sign_success_title)
            )
        }
    }

    override fun onSignError(error: Error): ShowError {
        // Отправляем реакцию, если что-то пошло не так
        launchWithIgnoreException {
            sendErrorIncomingReaction()
        }
        // Only sign errors pass a title, so only a business error during signing shows the
        // product-specific failure title.
        return handleError(error, resourceProvider.getString(getErrorTitleId()))
    }

    /**
     * No title is passed here, so a business error at pre-sign gives ShowBusinessError with a null
     * title.
     */
    override fun onPreSignError(error: Error): ShowError =
        handleError(error)

    fun getErrorTitleId(): Int = when (signData.product) {
        OfferProduct.FullApproveOverdraft.id -> R.string.credit_inquiry_sms_sign_fail_title
        OfferProduct.FullApproveVkl.id -> R.string.credit_vkl_inquiry_fail_title
        else -> R.string.credits_credit_sign_fail_title
    }

    private fun onSingErrorAnalytics(product: String?) {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getCoudntOpenProduct(product)))
    }

    private fun onSingSuccessAnalytics(product: String?) {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getSuccessOpenProduct(product)))
    }

    /**
     * The when has no else branch, so it compiles only while it covers every Error kind.
     */
    private fun handleError(
        error: Error,
        title: String? = null
    ): ShowError = when (error) {
        Error.NetworkError -> ShowError.ShowNetworkError
        is Error.BusinessError -> ShowError.ShowBusinessError(title = title)
        is Error.SsoError -> ShowError.ShowOtherError
        is Error.UnknownError -> {
            // Only unknown errors send the couldn't-open-product event; network, business and SSO
            // errors send no event.
            onSingErrorAnalytics(signData.product)
            ShowError.ShowSignFailure()
        }
    }

    private fun sendAnalyticMetrics(isResult: Boolean = false) {
        launchWithIgnoreException {
            // SMS marks the metric sent on screen show from init, and SUCCESS marks the one sent
            // after a completed signature.
            val eventContent = if (isResult) EventContent.SUCCESS else EventContent.SMS
            val eventActionGroup = EventActionGroup.NON_INTERACTIONS
            val timeSpent = System.currentTimeMillis() - metricsStartTimeMs

            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.AGREEMENT_SIGN,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = eventContent,
                eventContext = null,
                productName = "credit",
                actionGroup = eventActionGroup,
                timeDuration = timeSpent
            )
        }
    }
}
