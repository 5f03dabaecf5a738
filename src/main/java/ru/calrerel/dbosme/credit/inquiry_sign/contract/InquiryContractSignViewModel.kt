/*
 * Drives the credit agreement signing screen. On creation it fetches the agreement info, downloads
 * the agreement PDF into the downloads directory, and moves the view state from loading to a
 * sign-pending state that holds the file. A sign click calls the pre-sign step, which returns an
 * OTP length, and emits a one-shot event to navigate to SMS signing; failures become error
 * dialogs. Every state change goes through sendAction into onUpdateState, where the footer
 * switches between a loader and the sign button. Analytics events and a load-duration metric are
 * sent along the way.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.inquiry_sign.contract.domain.CreditAgreement
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class InquiryContractSignViewModel constructor(
    private val inquiryId: String,
    private val analyticsSender: IAnalyticsSender,
    private val product: String,
    private val hash: String,
    private val interactor: EntityCreditInteractor,
    private val externalFileProvider: IExternalFileProvider,
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val incomingReaction: ReactionIncomingEntity?
) : BaseStateViewModel<InquiryContractSignViewState, InquiryContactSignAction>(InquiryContractSignViewState.Loading) {
    companion object {
        private const val FILE_NAME = "contract.pdf"
    }

    /**
     * Stored after the first successful fetch, so a retry skips the info request and only
     * downloads the file again. While it is null, sign clicks do nothing.
     */
    private var creditAgreement: CreditAgreement? = null
    val event = SingleLiveEvent<InquiryContractSignEvent>()
    /**
     * Set once when the view model is built and never reset, so the metric counts from creation to
     * the contract being shown, retries included.
     */
    private var metricsStartTimeMs = System.currentTimeMillis()

    init {
        loadContract()
    }

    fun onViewEvent(event: InquiryContractSignViewEvent) {
        when (event) {
            InquiryContractSignViewEvent.OnCancelInquiryClicked -> {
                this.event.value = InquiryContractSignEvent.NavigateToInquiryCancel(inquiryId, product)
            }
            InquiryContractSignViewEvent.OnRetryLoadClicked -> {
                loadContract()
            }
            InquiryContractSignViewEvent.OnRetrySignClicked -> {
                contractSmsPreSign()
            }
            InquiryContractSignViewEvent.OnSignClicked -> {
                contractSmsPreSign()
            }
        }
    }

    private fun contractSmsPreSign() {
        // Skipped entirely until loadContract has stored the agreement, so a click before that
        // shows no loader and sends no request.
        creditAgreement?.let { creditAgreement ->
            sendAction(InquiryContactSignAction.ShowBottomLoader)
            // Any failure in preSignCredit goes to onPreSignError, which picks a dialog and
            // restores the sign button.
            viewModelScope.launch(handlerException(this::onPreSignError)) {
                val otpLength: String =
                    interactor.preSignCredit(inquiryId, creditAgreement.agreementId, hash)
                event.value = InquiryContractSignEvent.NavigateToSmsSign(
                    InquirySignData(
                        product,
                        otpLength,
                        inquiryId,
                        creditAgreement.agreementId,
                        hash,
                        incomingReaction
                    )
                )

                getConfirmAnalytics()
                // Runs after the navigation event, so the footer does not stay in the loading
                // state.
                sendAction(InquiryContactSignAction.ShowSignButton)
            }
        }
    }

    private fun loadContract() {
        sendAction(InquiryContactSignAction.ShowLoader)
        // A failure in either the info request or the download replaces the whole screen with an
        // error state, whose retry calls this method again.
        viewModelScope.launch(handlerException {
            sendAction(InquiryContactSignAction.ShowError(it.toErrorScreenType()))
        }) {
            // If getAgreementInfo fails, the field stays null and the next retry requests the info
            // again.
            val agreement = creditAgreement
                ?: interactor.getAgreementInfo(inquiryId).also { creditAgreement = it }
            // The progress callback ignores its arguments. The source is a base taken from a
            // system property (with a default), then "/entity-print/", then the agreement's export
            // URL.
            val file = downloadFileInteractor.downloadFile(
                { _, _ -> },
                externalFileProvider.getFileInDownloadsDirectory(FILE_NAME),
                System.getProperty("api.bank.example", "https://api.bank.example") + "/entity-print/" + agreement.exportResult.url
            )
            sendAction(
                InquiryContactSignAction.ShowContract(file)
            )
            // Both analytics calls run only after the contract is shown, so a failed load sends
            // neither of them.
            showContractScreenAnalytics()
            sendAnalyticMetrics()
        }
    }

    private fun onPreSignError(error: BaseStateViewModel.Error) {
        // Network errors get their own dialog, while business, SSO and unknown errors share the
        // general one.
        event.value = when (error) {
            Error.NetworkError -> {
                InquiryContractSignEvent.ShowNetworkErrorDialog
            }
            is Error.BusinessError, is Error.SsoError, is Error.UnknownError -> {
                InquiryContractSignEvent.ShowGeneralErrorDialog
            }
        }
        sendAction(InquiryContactSignAction.ShowSignButton)
    }

    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            // The duration is milliseconds since creation. For example, a contract shown 1500 ms
            // after the view model was built reports 1500.
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.AGREEMENT,
                productName = "credit",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * ShowLoader, ShowError and ShowContract always produce a new state. The two footer actions
     * only change the footer of a SignPending state.
     */
    override fun onUpdateState(viewAction: InquiryContactSignAction): InquiryContractSignViewState {
        val newState = when (viewAction) {
            InquiryContactSignAction.ShowLoader -> {
                InquiryContractSignViewState.Loading
            }
            is InquiryContactSignAction.ShowError -> {
                InquiryContractSignViewState.LoadError(viewAction.error)
            }
            is InquiryContactSignAction.ShowContract -> {
                InquiryContractSignViewState.SignPending(viewAction.contract, FooterState.AwaitingSign)
            }
            InquiryContactSignAction.ShowSignButton -> {
                (state as? InquiryContractSignViewState.SignPending)?.copy(footerState = FooterState.AwaitingSign)
            }
            InquiryContactSignAction.ShowBottomLoader -> {
                (state as? InquiryContractSignViewState.SignPending)?.copy(footerState = FooterState.LoadingSign)
            }
        }
        // A null here means a footer action arrived while the state was not SignPending, so the
        // current state is kept unchanged.
        return newState ?: state
    }

    fun onSignContractClickAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getSignContractClick(product)
            )
        )
    }

    fun onCancelContractClickAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getSignContractCancelClick(product)
            )
        )
    }

    /**
     * Public, and also called by contractSmsPreSign after the SMS navigation event.
     */
    fun getConfirmAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getConformation(product)
            )
        )
    }

    fun showContractScreenAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                AnalyticsConstants.getContractPdfShow(product)
            )
        )
    }
}
