/*
 * Drives a product application form screen: it builds a send request from the filled form, asks
 * the interactor whether this product was already requested, then either sends the request or asks
 * the user to confirm. Results reach the screen as one-shot events in event, while the loader flag
 * lives in the view state. A failing send coroutine is routed to onSendError, which records an
 * error reaction, hides the loader and picks a dialog or error screen by error kind. The last
 * built request is kept, so a resend after the duplicate dialog needs no rebuilding.
 */
package ru.calrerel.dbosme.products.presentation.request

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.analytics.AnalyticsConstants
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/**
 * The initial isSendEnable is false only for ProductCode.PercentToBalance when the user's rights
 * have canNotSignAll set; every other product starts enabled whatever the rights.
 */
class ProductsRequestViewModel(
    val productFormUiData: ProductFormUiData,
    private val productCode: ProductCode.ProductCodeWithGeneratedUi,
    private val productTitle: String,
    private val organizationStorage: OrganizationStorage,
    private val interactor: IProductsInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val remoteParameterProvider: RemoteParameterProvider,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
) : BaseStateViewModel<ProductsRequestViewModel.ViewState, ProductsRequestViewModel.Action>(
    ViewState(isSendEnable = productCode != ProductCode.PercentToBalance || !organizationStorage.userRights.canNotSignAll),
) {

    /**
     * Set on every send click before the duplicate check and cleared by onResendClicked, so a
     * second resend does nothing until the form is sent again.
     */
    private var pendingSendProductRequest: SendProductRequest? = null
    val event = SingleLiveEvent<Event>()

    init {
        sendScreenShownAnalytics()
    }

    private fun onSendError(e: Error) {
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(
                incomingReaction,
                ReactionType.APPLICATION_ERROR,
            )
        }
        sendAction(Action.UpdateLoader(false))
        // A BusinessError keeps the user on the form with a dialog; network, SSO and unknown
        // errors leave for the error screen and also log the failure analytics event. exhaustive
        // makes the when fail to compile if a new Error subtype is added.
        event.value = when (e) {
            is Error.BusinessError -> {
                Event.ShowErrorDialog
            }
            Error.NetworkError,
            is Error.SsoError,
            is Error.UnknownError,
            -> {
                sendErrorScreenShowAnalytics()
                Event.NavigateToErrorScreen
            }
        }.exhaustive
    }

    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.UpdateLoader -> state.copy(isLoading = viewAction.isLoading)
        }
    }

    fun onSendClicked(form: FilledProductForm) {
        sendContinueClickedAnalytics()
        // handlerException is given onSendError, so a failure anywhere in this block, including
        // the null checks below and the interactor calls, ends in onSendError.
        viewModelScope.launch(handlerException(::onSendError)) {
            sendAction(Action.UpdateLoader(true))
            // fio, phone and email are required: a null one throws before any request is made,
            // while the other form fields are passed as they are.
            val sendingRequest = with(form) {
                SendProductRequest(
                    orgId = organizationStorage.organizationId,
                    applCode = productCode.toString(),
                    fio = fio ?: throw IllegalArgumentException("Required value was null."),
                    phone = phone ?: throw IllegalArgumentException("Required value was null."),
                    email = email ?: throw IllegalArgumentException("Required value was null."),
                    businesArea = businessArea,
                    cardCount = cardCount,
                    terminalCount = terminalCount,
                    avMonthlyTurnover = avMonthlyTurnover,
                )
            }
            // Stored before the duplicate check so that onResendClicked can send the same request
            // if the user confirms the duplicate dialog.
            pendingSendProductRequest = sendingRequest
            // On a duplicate nothing is sent yet; the loader is still hidden at the end of the
            // block.
            if (interactor.getProductDuplicate(productCode.toString()).duplicate) {
                event.value = Event.ShowDuplicateDialog(productTitle)
            } else {
                interactor.sendProduct(sendingRequest)
                launchWithIgnoreException {
                    reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
                }
                event.value = Event.NavigateToSuccessScreen
                sendSuccessScreenShowAnalytics()
            }
            sendAction(Action.UpdateLoader(false))
        }
    }

    fun onResendClicked() {
        pendingSendProductRequest?.let {
            // The coroutine uses the captured request it, so clearing the field right after
            // launching does not affect this send.
            viewModelScope.launch(handlerException(::onSendError)) {
                sendAction(Action.UpdateLoader(true))
                interactor.sendProduct(it)
                launchWithIgnoreException {
                    reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
                }
                // Unlike onSendClicked, the loader is hidden before the success event is posted.
                sendAction(Action.UpdateLoader(false))
                event.value = Event.NavigateToSuccessScreen
                sendSuccessScreenShowAnalytics()
            }
        }
        pendingSendProductRequest = null
    }

    fun onLinkLabelClicked(url: String) {
        // matches needs the whole string to fit, so "docs/a.pdf" is treated as a PDF but
        // "docs/a.pdf?v=2" opens in the web screen.
        if (PDF_URL_REGEX.matches(url)) {
            // Documents from the public documents storage are opened without external storage
            event.value = Event.NavigateToPdfScreen(
                url,
                !url.startsWith("https://api.bank.example/entity-static/public/documents/"),
            )
        } else {
            event.value = Event.NavigateToWebScreen(url)
        }
    }

    private fun sendContinueClickedAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getProductSendClickEvent(productCode.toString())),
        )
    }

    private fun sendErrorScreenShowAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getProductsFailShowEvent(productCode.toString())),
        )
    }

    private fun sendScreenShownAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getProductShowEvent(productCode.toString())),
        )
    }

    private fun sendSuccessScreenShowAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getProductSuccessShowEvent(productCode.toString())),
        )
    }

    fun getPercentConditionsPdfUrl(): String {
        return remoteParameterProvider.percentConditionsPdfUrl
    }

    /**
     * isSendEnable is fixed when the view model is built; only isLoading changes, through
     * onUpdateState.
     */
    data class ViewState(
        val isSendEnable: Boolean,
        val isLoading: Boolean = false,
    ) : BaseViewState

    sealed class Action : BaseAction {
        class UpdateLoader(val isLoading: Boolean) : Action()
    }

    sealed interface Event {
        object NavigateToSuccessScreen : Event
        object ShowErrorDialog : Event
        object NavigateToErrorScreen : Event
        /**
         * useExternalStorage is true for every PDF whose URL lies outside the public documents
         * prefix checked in onLinkLabelClicked.
         */
        class NavigateToPdfScreen(
            val url: String,
            val useExternalStorage: Boolean,
        ) : Event
        class NavigateToWebScreen(val url: String) : Event
        class ShowDuplicateDialog(val productName: String) : Event
    }

    companion object {
        /**
         * The dot before pdf is escaped, so only a literal ".pdf" suffix counts; the leading .*
         * allows any prefix on a single line.
         */
        val PDF_URL_REGEX = Regex(".*\\.pdf")
    }
}
