/*
 * Runs an onboarding screen that shows a fixed list of OnboardInfo pages and turns user taps into
 * one-shot navigation events. The initial state and every ShowPageContent action wrap the same
 * constructor list, so a page change only records currentPage and re-emits that state.
 * onViewCreated starts three separate jobs: one clears the stored onboarding id and authorization
 * flag, one marks the onboarding read on the server, and one sends a read reaction. Buttons with a
 * non-empty url send a click reaction, and link taps emit a navigation event followed by a delayed
 * NavigateBack.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OnboardingStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

class OnboardingViewModel(
    private val onboardData: OnboardData,
    private val onboardList: List<OnboardInfo>,
    private val offersInteractor: IPersonalOffersInteractor,
    private val reactionInteractor: IReactionInteractor,
    private val onboardingStorage: OnboardingStorage,
    private val organizationStorage: OrganizationStorage,
    private val versionProvider: VersionProvider,
) : BaseStateViewModel<OnboardingViewModel.ViewState, OnboardingViewModel.Action>(ViewState.PageContent(onboardList)) {

    /**
     * Index of the page last reported by the view; starts at 0.
     */
    private var currentPage: Int = 0

    /**
     * Set through value on the calling thread here, and through postValue from the delayed
     * coroutine.
     */
    val event: SingleLiveEvent<Event> = SingleLiveEvent()

    sealed interface Interaction {
        class OnUrlClicked(val url: String) : Interaction
        object OnCopyClicked : Interaction // No implementation
        class OnPageChanged(val page: Int) : Interaction
        object OnCloseClicked : Interaction
        class OnButtonClicked(val title: String, val url: String?) : Interaction
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            is Interaction.OnUrlClicked -> {
                if (interaction.url.isNotEmpty()) {
                    // The close is scheduled before the link event is set, so the view receives
                    // NavigateBack about ONBOARDING_CLOSE_DELAY ms after NavigateToCall or
                    // NavigateToExternalUrl.
                    viewModelScope.launch {
                        delay(ONBOARDING_CLOSE_DELAY)
                        event.postValue(Event.NavigateBack)
                    }
                    event.value = if (interaction.url.startsWith(URL_PHONE_PREFIX)) {
                        // "tel://" becomes "tel:"
                        Event.NavigateToCall(interaction.url.replace(URL_PHONE_PREFIX, URL_PHONE_PREFIX.dropLast(2)))
                    } else {
                        // substringBeforeLast cuts at the last ".pdf", so
                        // "docs/free-format-documents/a.pdf" becomes
                        // "docs/free-format-documents/a" with isBackToMain true; a url without
                        // ".pdf" is passed whole.
                        Event.NavigateToExternalUrl(
                            url = interaction.url.substringBeforeLast(URL_PDF_EXTENSION),
                            isBackToMain = interaction.url.contains(URL_DOCUMENTS)
                        )
                    }
                }
            }
            is Interaction.OnCopyClicked -> {}
            is Interaction.OnPageChanged -> {
                currentPage = interaction.page
                sendAction(Action.ShowPageContent)
            }
            is Interaction.OnCloseClicked -> event.value = Event.NavigateBack
            is Interaction.OnButtonClicked -> {
                val url = interaction.url
                // A null or empty url sends no reaction, and the title is never read.
                if (url?.isNotEmpty() == true) {
                    launchWithIgnoreException {
                        reactionInteractor.sendIncomingReaction(
                            parametersIn = ReactionIncomingEntity(true, offerId = onboardData.id),
                            reactionType = ReactionType.ONBOARDING_CLICK
                        )
                    }
                }
            }
        }
    }

    fun onViewCreated() {
        launchWithIgnoreException {
            // A null onboarding id is passed on as an empty string.
            onboardingStorage.removeOnboardingId(onboardData.id.orEmpty())
            onboardingStorage.setAuthorizationComplete(false)
        }
        launchWithIgnoreException {
            // The request carries the organization id, the onboard type and id (null values become
            // empty strings) and the app version fetched with the flag set to true.
            offersInteractor.setPersonalOnboardRead(
                PersonalOnboardReadRequest(
                    organizationStorage.organizationId,
                    onboardData.type.orEmpty(),
                    onboardData.id.orEmpty(),
                    versionProvider.getAppVersion(true)
                )
            )
        }
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(
                parametersIn = ReactionIncomingEntity(true, offerId = onboardData.id),
                reactionType = ReactionType.ONBOARDING_READ
            )
        }
    }

    sealed interface Event {
        object NavigateBack : Event
        class NavigateToExternalUrl(val url: String, val isBackToMain: Boolean) : Event
        class NavigateToCall(val phone: String) : Event
    }

    sealed interface Action : BaseAction {
        object ShowPageContent : Action
    }

    sealed interface ViewState : BaseViewState {
        class PageContent(val list: List<OnboardInfo>) : ViewState
    }

    companion object {
        const val URL_DOCUMENTS = "free-format-documents"
        const val URL_PHONE_PREFIX = "tel://"
        const val URL_PDF_EXTENSION = ".pdf"
        private const val ONBOARDING_CLOSE_DELAY = 500L
    }

    /**
     * The single action always yields a new PageContent around the unchanged onboardList, and
     * exhaustive turns the when into an expression whose cases are all checked.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.ShowPageContent -> {
                ViewState.PageContent(onboardList)
            }
        }.exhaustive
    }
}
