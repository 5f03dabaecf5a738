/*
 * Routes the user from an SBP status-check screen to the right destination. While loading it shows
 * a full-screen loader, and on error it shows an error cell with retry and back actions. Once
 * content arrives, it launches a single effect that picks one of three private helpers by where
 * the navigation flow came from. Each helper ends in a call on the navigator. The products and
 * create helpers first match a raw status string against SbpServiceStatus values before choosing a
 * route.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus
import ru.calrerel.dbosme.sbpqr.navigation.ISbpStatusResolverNavigator
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow

@Composable
internal fun SbpStatusResolverScreen(
    state: SbpStatusResolverViewModel.ViewState,
    navigator: ISbpStatusResolverNavigator,
) {

    // The owner may be absent, in which case the error cell's back action does nothing.
    val backPressedDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    when (state) {
        SbpStatusResolverViewModel.ViewState.Loading -> {
            FullScreenLoader()
        }
        is SbpStatusResolverViewModel.ViewState.Error -> ErrorScreenCell(
            state.type,
            state.onRetryLoading,
            {
                backPressedDispatcher?.onBackPressed()
            }
        )
        is SbpStatusResolverViewModel.ViewState.Content -> {
            // Keyed on sbpFlow, so navigation runs once per flow value rather than on every
            // recomposition, and a new flow value relaunches it.
            LaunchedEffect(state.sbpFlow) {
                when (val flow = state.sbpFlow) {
                    is SbpNavigationFlow.FromMainScreenFlow -> navigateFromMainScreenFlow(
                        flow,
                        navigator
                    )
                    is SbpNavigationFlow.FromCreateScreenFlow -> navigateFromCreateScreenFlow(
                        flow,
                        navigator
                    )
                    is SbpNavigationFlow.FromProductsScreenFlow -> navigateFromProductsScreenFlow(
                        flow,
                        navigator
                    )
                }
            }
        }
    }
}

private fun navigateFromProductsScreenFlow(
    flow: SbpNavigationFlow.FromProductsScreenFlow,
    navigator: ISbpStatusResolverNavigator,
) {
    val statusC2B = flow.statusC2B
    // A missing status stays null; an unknown one is rejected
    val status = if (statusC2B != null) {
        // The match is on each enum entry's value; this throw happens inside the effect's
        // coroutine, not during composition.
        SbpServiceStatus.values().firstOrNull { it.value == statusC2B }
            ?: throw IllegalArgumentException(
                "Can not convert $statusC2B to ${SbpServiceStatus::class.simpleName}"
            )
    } else {
        null
    }
    // Only ACTIVE opens the QR screen; null or any other known status goes to registration.
    when (status) {
        SbpServiceStatus.ACTIVE -> navigator.navigateToSbpQrFragment()
        else -> navigator.navigateToSbpRegistration()
    }
}

private fun navigateFromMainScreenFlow(
    flow: SbpNavigationFlow.FromMainScreenFlow,
    navigator: ISbpStatusResolverNavigator,
) {
    when (flow) {
        // MainTspFlow goes straight to the QR screen, while both service flows hand the flow
        // object to the services screen.
        SbpNavigationFlow.FromMainScreenFlow.MainTspFlow -> navigator.navigateToSbpQrFragment()
        is SbpNavigationFlow.FromMainScreenFlow.SbpServiceBannerFlow,
        SbpNavigationFlow.FromMainScreenFlow.SbpServiceFlow -> navigator.navigateToSbpServicesFragment(
            flow
        )
    }
}

private fun navigateFromCreateScreenFlow(
    flow: SbpNavigationFlow.FromCreateScreenFlow,
    navigator: ISbpStatusResolverNavigator,
) {
    val statusB2b = flow.statusB2b
    // A missing status stays null; an unknown one is rejected
    val status = if (statusB2b != null) {
        SbpServiceStatus.values().firstOrNull { it.value == statusB2b }
            ?: throw IllegalArgumentException(
                "Can not convert $statusB2b to ${SbpServiceStatus::class.simpleName}"
            )
    } else {
        null
    }

    // An ACTIVE status triggers no navigation at all, leaving the screen on its Content state; a
    // null status is passed to B2B registration as is.
    if (status != SbpServiceStatus.ACTIVE) {
        navigator.navigateToSbpB2BRegistration(status)
    }
}
