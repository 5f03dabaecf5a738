/*
 * Turns taps on SBP service items into one-shot navigation events. At init the view model stores
 * an onViewEvent callback in its view state. The screen calls that callback, and each view event
 * is mapped to an Event that is posted through a private SingleLiveEvent and exposed as LiveData.
 * The B2B payment route depends on the flow subtype passed in, and for the banner flow also on its
 * B2B status. Actions never change state.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.update
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow

class SbpServicesViewModel(
    private val sbpFlow: SbpNavigationFlow.FromMainScreenFlow,
) : BaseStateViewModel<SbpServicesViewModel.ViewState, SbpServicesViewModel.Action>(
    initialState = ViewState(
        sbpFlow = sbpFlow
    )
) {
    data class ViewState(
        val sbpFlow: SbpNavigationFlow.FromMainScreenFlow,
        val onViewEvent: ((SbpServicesViewEvent) -> Unit)? = null
    ) : BaseViewState

    sealed interface Action : BaseAction

    sealed interface SbpServicesViewEvent {
        data object Acquiring : SbpServicesViewEvent
        data object BannerAcquiring : SbpServicesViewEvent
        data object B2bPayment : SbpServicesViewEvent
    }

    sealed interface Event {
        object NavigateToSbpQr : Event
        object NavigateToSbpRegistration : Event
        object NavigateToSbpB2BOutgoingPayments : Event
        data class NavigateToSbpB2BRegistration(val status: SbpServiceStatus?) : Event
    }

    private val eventData = SingleLiveEvent<Event>()
    val event: LiveData<Event>
        get() = eventData

    /**
     * The superclass initializer cannot reference this instance's methods, so the first state has
     * a null callback and is replaced here before the screen reads it.
     */
    init {
        stateFlow.update {
            ViewState(sbpFlow = sbpFlow, onViewEvent = ::onViewEvent)
        }
    }

    /**
     * Every action returns the current state unchanged.
     */
    override fun onUpdateState(viewAction: Action) = state

    private fun navigateToB2BPaymentClick()  {
        // Used as a statement, so any other FromMainScreenFlow subtype posts no event.
        when(sbpFlow) {
            is SbpNavigationFlow.FromMainScreenFlow.SbpServiceFlow -> {
                eventData.value = Event.NavigateToSbpB2BOutgoingPayments
            }
            is SbpNavigationFlow.FromMainScreenFlow.SbpServiceBannerFlow -> {
                // statusB2b is compared with each enum value's value field. A null status or no
                // match yields null, so only an ACTIVE match opens outgoing payments. Anything
                // else opens registration with that status, possibly null.
                val serviceStatus = sbpFlow.statusB2b?.let { statusB2b ->
                    SbpServiceStatus.values().find { value -> value.value == statusB2b }
                }
                if(serviceStatus == SbpServiceStatus.ACTIVE) eventData.value = Event.NavigateToSbpB2BOutgoingPayments
                else eventData.value = Event.NavigateToSbpB2BRegistration(serviceStatus)
            }
        }
    }

    private fun onViewEvent(event: SbpServicesViewEvent) {
        when(event) {
            SbpServicesViewEvent.Acquiring -> {
                eventData.value = Event.NavigateToSbpQr
            }
            SbpServicesViewEvent.B2bPayment -> {
                navigateToB2BPaymentClick()
            }
            SbpServicesViewEvent.BannerAcquiring -> {
                eventData.value = Event.NavigateToSbpRegistration
            }
        }
    }
}
