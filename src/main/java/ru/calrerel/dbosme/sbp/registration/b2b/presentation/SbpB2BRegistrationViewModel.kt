/*
 * Turns a registration start status into a one-time screen setup (header, body, button label and
 * which button shows) and handles the register button. The constructor runs init, which maps the
 * status to resource ids and sends a single InitData action that onUpdateState turns into a
 * ViewState. That state carries onRegister as a callback. Pressing it checks the user's rights in
 * organization storage and emits a one-shot event, either a toast or navigation to SMS.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.presentation

import androidx.lifecycle.LiveData
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.SbpB2BRegistrationStartStatus

class SbpB2BRegistrationViewModel(
    private val regStatus: SbpB2BRegistrationStartStatus,
    private val organizationStorage: OrganizationStorage
) : BaseStateViewModel<SbpB2BRegistrationViewModel.ViewState, SbpB2BRegistrationViewModel.Action>(
    ViewState()
) {

    /**
     * Private mutable source behind eventLiveData, so only this class can emit events while the
     * view only observes.
     */
    private val eventData = SingleLiveEvent<Event>()

    val eventLiveData: LiveData<Event>
        get() = eventData

    init {
        init()
    }

    private fun init() {
        // Example: ERROR yields the error header, the error body and the retry label, while
        // IN_PROGRESS yields its own header and no body at all.
        val headerStringResId = when (regStatus) {
            SbpB2BRegistrationStartStatus.NONE -> R.string.sbp_registration_b2b_header_none
            SbpB2BRegistrationStartStatus.IN_PROGRESS -> R.string.sbp_registration_b2b_header_in_progress
            SbpB2BRegistrationStartStatus.ERROR -> R.string.sbp_registration_b2b_header_error
        }
        val bodyStringResId = when (regStatus) {
            SbpB2BRegistrationStartStatus.NONE -> R.string.sbp_registration_b2b_body_none
            SbpB2BRegistrationStartStatus.IN_PROGRESS -> null
            SbpB2BRegistrationStartStatus.ERROR -> R.string.sbp_registration_b2b_body_error
        }
        val registerBtnStringResId = when (regStatus) {
            SbpB2BRegistrationStartStatus.ERROR -> ru.calrerel.dbosme.framework.R.string.framework_action_retry_activate
            else -> ru.calrerel.dbosme.framework.R.string.framework_action_activate
        }
        // IN_PROGRESS hides register and shows close; NONE and ERROR show register and hide close,
        // so exactly one of the two buttons is visible.
        val registerBtnIsVisible = regStatus != SbpB2BRegistrationStartStatus.IN_PROGRESS
        val closeBtnIsVisible = registerBtnIsVisible.not()
        sendAction(
            Action.InitData(
                headerStringResId,
                bodyStringResId,
                registerBtnStringResId,
                registerBtnIsVisible,
                closeBtnIsVisible,
            ),
        )
    }

    private fun onRegister() {
        // A user flagged by this right gets a toast event instead of moving on to SMS.
        if (organizationStorage.userRights.canNotRegisterSbpB2B) {
            eventData.value = Event.ShowCannotRegisterToast
        } else {
            eventData.value = Event.NavigateToSms
        }
    }

    /**
     * InitData is the only action, so each state is rebuilt whole from it, and the register
     * callback is attached only once init data has been applied.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.InitData -> ViewState(
                headerStringResId = viewAction.headerStringResId,
                bodyStringResId = viewAction.bodyStringResId,
                registerBtnStringResId = viewAction.registerBtnStringResId,
                registerBtnIsVisible = viewAction.registerBtnIsVisible,
                closeBtnIsVisible = viewAction.closeBtnIsVisible,
                onRegister = ::onRegister,
            )
        }
    }

    sealed interface Event {
        object NavigateToSms : Event
        object ShowCannotRegisterToast : Event
    }

    /**
     * Defaults describe an empty screen with both buttons hidden and no callback, the state before
     * InitData is applied.
     */
    data class ViewState(
        val headerStringResId: Int? = null,
        val bodyStringResId: Int? = null,
        val registerBtnStringResId: Int? = null,
        val registerBtnIsVisible: Boolean = false,
        val closeBtnIsVisible: Boolean = false,
        val onRegister: (() -> Unit)? = null,
    ) : BaseViewState

    sealed interface Action : BaseAction {
        class InitData(
            val headerStringResId: Int? = null,
            val bodyStringResId: Int? = null,
            val registerBtnStringResId: Int? = null,
            val registerBtnIsVisible: Boolean = false,
            val closeBtnIsVisible: Boolean = false,
        ) : Action
    }
}
