/*
 * Handles organization switching for the organizations screen. The UI passes Interaction values to
 * onInteract, and the ViewModel answers with one-off Event values on event. Picking a different
 * organization starts a coroutine that runs the switch steps in order and then posts a success or
 * failure result, while picking the current one only closes. At most one switch job is held at a
 * time, and it is cancelled on close or when the ViewModel is cleared.
 */
package ru.calrerel.dbosme.organizations.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult

class OrganizationsViewModel(
    private val accountsInteractor: IAccountsInteractor,
    private val chatClearer: IChatClearer,
    private val organizationsInteractor: IOrganizationsInteractor,
    private val organizationStorage: OrganizationStorage,
    private val userInfoStorage: UserInfoStorage
) : ViewModel() {

    val event: SingleLiveEvent<Event> = SingleLiveEvent()
    /**
     * Holds the running switch coroutine so that a new selection, a close or onCleared can cancel
     * it.
     */
    private var job: Job? = null

    interface Event {

        object Close : Event

        class CloseAndSendResult(val result: OrganizationChangeResult): Event
    }

    interface Interaction {

        class OnOrgSelected(val organization: OrganizationData): Interaction

        object OnClosed : Interaction
    }

    private fun clearJob() {
        job?.cancel()
        job = null
    }

    private fun onOrganizationSelected(data: OrganizationData) {
        // For example, if the stored id is "A", selecting "A" only closes, while selecting "B"
        // starts a switch. A null orgId is not equal to a non-null stored id, so it starts a
        // switch that uses an empty string.
        if (data.orgId != organizationStorage.organizationId) {
            clearJob()
            // An exception thrown by any switch step ends here and is posted as a Failure together
            // with the close event, so the caller receives it as a result.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                val result = OrganizationChangeResult.Failure(throwable)
                event.postValue(Event.CloseAndSendResult(result))
            }
            job = viewModelScope.launch(exceptionHandler) {
                setDefaultOrganization(data)
                val result = OrganizationChangeResult.Success
                event.postValue(Event.CloseAndSendResult(result))
            }
        } else {
            event.postValue(Event.Close)
        }
    }

    private suspend fun setDefaultOrganization(organization: OrganizationData) {
        // The steps run in sequence, and a throw skips the rest, so storage and user info change
        // only after both interactor calls return. The value returned by getAccounts is not used
        // here.
        accountsInteractor.getAccounts(organization.orgId.orEmpty())
        organizationsInteractor.setDefaultOrganization(organization.orgId.orEmpty())
        organizationStorage.organizationId = organization.orgId.orEmpty()
        userInfoStorage.setOrganizationInfo(organization.name)
        chatClearer.clear()
    }

    override fun onCleared() {
        super.onCleared()
        clearJob()
    }

    fun onInteract(interaction: Interaction) {
        when(interaction) {
            is Interaction.OnClosed -> {
                // Cancelling stops a switch in progress without posting any result, and steps that
                // have already completed stay in effect.
                clearJob()
            }

            is Interaction.OnOrgSelected -> {
                onOrganizationSelected(interaction.organization)
            }
        }
    }
}
