/*
 * Loads the service statuses as soon as the view model is created and turns them into a navigation
 * flow chosen by the screen the user came from. getSbpStatus emits ShowLoader, asks the interactor
 * for the list, picks one of three mappers by sourceOfNavigation and emits NavigateAfterSuccess.
 * Failures go through onLoadStatusError as ShowError. onUpdateState turns each action into
 * Loading, Content or Error, and the Error state carries getSbpStatus as its retry callback.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpStatusInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow

internal class SbpStatusResolverViewModel(
    private val sourceOfNavigation: SourceOfNavigation,
    private val interactor: ISbpStatusInteractor
) : BaseStateViewModel<SbpStatusResolverViewModel.ViewState, SbpStatusResolverViewModel.Action>(
    SbpStatusResolverViewModel.ViewState.Loading
) {

    init {
        getSbpStatus()
    }

    private fun getC2BFlowByStatus(services: List<SbpServiceItem>): SbpNavigationFlow.FromProductsScreenFlow {
        // Matches the name exactly; if no entry matches, the flow is built with a null status
        // value.
        val getResourceManagement = services.firstOrNull { service ->
            service.name == ACQUIRING_NAME
        }
        return SbpNavigationFlow.FromProductsScreenFlow(getResourceManagement?.status?.value)
    }

    private fun getSbpStatus() {
        // drop any status request that is still running before starting a new one
        viewModelScope.coroutineContext.cancelChildren()
        // Errors thrown by the interactor reach onLoadStatusError through this handler, so the
        // coroutine never emits NavigateAfterSuccess after a failure.
        viewModelScope.launch(handlerException(::onLoadStatusError)) {
            sendAction(Action.ShowLoader)
            val services = interactor.getStatus()
            val result = when (sourceOfNavigation) {
                SourceOfNavigation.MainScreen -> getServicesFlowByStatus(services)
                SourceOfNavigation.CreateScreen -> getTransferFlowByStatus(services)
                SourceOfNavigation.ProductsScreen -> getC2BFlowByStatus(services)
            }
            sendAction(Action.NavigateAfterSuccess(result))
        }
    }

    private fun getServicesFlowByStatus(services: List<SbpServiceItem>): SbpNavigationFlow.FromMainScreenFlow {
        val getResourceManagement = services.firstOrNull { service ->
            service.name == ACQUIRING_NAME
        }
        val sbpPayment = services.firstOrNull { service ->
            service.name == PAYMENT_NAME
        }
        // Branches are checked in order. Acquiring ACTIVE with no payment entry gives MainTspFlow,
        // and both ACTIVE gives SbpServiceFlow. Anything else falls to the banner, for example a
        // missing acquiring entry, or payment present but not ACTIVE.
        return when {
            getResourceManagement?.status == SbpServiceStatus.ACTIVE && sbpPayment == null -> {
                SbpNavigationFlow.FromMainScreenFlow.MainTspFlow
            }
            getResourceManagement?.status == SbpServiceStatus.ACTIVE && sbpPayment?.status == SbpServiceStatus.ACTIVE -> {
                SbpNavigationFlow.FromMainScreenFlow.SbpServiceFlow
            }
            else -> {
                // Passes status.name, while the other mappers pass status.value; null when there
                // is no payment entry.
                SbpNavigationFlow.FromMainScreenFlow.SbpServiceBannerFlow(sbpPayment?.status?.name)
            }
        }
    }

    private fun getTransferFlowByStatus(services: List<SbpServiceItem>): SbpNavigationFlow.FromCreateScreenFlow {
        // Only the payment entry is considered here; the acquiring entry is ignored.
        val sbpPayment = services.firstOrNull { service ->
            service.name == PAYMENT_NAME
        }
        return SbpNavigationFlow.FromCreateScreenFlow(sbpPayment?.status?.value)
    }

    private fun onLoadStatusError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    fun onInternetRestored() {
        // Reloads only from Error, so a restored connection does not restart a load that is
        // running or has already succeeded.
        if (state is ViewState.Error) {
            getSbpStatus()
        }
    }

    /**
     * Each action maps to exactly one state. ShowError stores getSbpStatus as the retry callback,
     * and that call cancels any running request before starting again.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowLoader -> ViewState.Loading
            is Action.ShowError -> ViewState.Error(viewAction.type, ::getSbpStatus)
            is Action.NavigateAfterSuccess -> ViewState.Content(
                sbpFlow = viewAction.sbpFlow
            )
        }
    }

    companion object {
        /**
         * Compared with service names by plain equality, so the case and spelling must match
         * exactly.
         */
        private const val ACQUIRING_NAME = "sbp_acquiring"
        private const val PAYMENT_NAME = "sbp_b2b_payment"
    }

    internal sealed interface ViewState : BaseViewState {

        data class Content(
            val sbpFlow: SbpNavigationFlow
        ) : ViewState

        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit
        ) : ViewState

        /**
         * Initial state passed to the base class, shown until the first action arrives.
         */
        data object Loading : ViewState
    }

    internal sealed interface Action : BaseAction {

        data object ShowLoader : Action

        data class NavigateAfterSuccess(val sbpFlow: SbpNavigationFlow) : Action

        data class ShowError(val type: ErrorScreenType) : Action
    }
}
