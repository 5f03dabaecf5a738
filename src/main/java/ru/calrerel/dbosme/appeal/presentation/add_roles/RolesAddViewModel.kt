/*
 * Loads the role-addition info for one organization and exposes it as screen state. Construction
 * starts the load at once. The interactor result becomes a ShowForm action, and any failure
 * becomes a ShowError action whose retry reruns the same load. onUpdateState maps each action to
 * the next ViewState, starting from Loading. Navigation requests go out through eventLiveData,
 * apart from the state.
 */
package ru.calrerel.dbosme.appeal.presentation.add_roles

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.data.AddInfo
import ru.calrerel.dbosme.appeal.api.domain.IRolesInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType

class RolesAddViewModel(
    private val rolesInteractor: IRolesInteractor,
    private val organizationId: String,
    private val userInfo: UserInfo,
    private val orgStorage: OrganizationStorage
) : BaseStateViewModel<RolesAddViewModel.ViewState, RolesAddViewModel.Action>(
    ViewState.Loading
) {

    init {
        // Runs during construction, so observers see Loading until the coroutine sends an action.
        fetchAddRolesInfo()
    }

    private val eventLiveDataSource = SingleLiveEvent<RolesEvent>()
    val eventLiveData: LiveData<RolesEvent> get() = eventLiveDataSource

    private fun fetchAddRolesInfo() {
        // Exceptions thrown by checkAddInfo reach onError through this handler.
        viewModelScope.launch(handlerException(this::onError)) {
            val addInfo = rolesInteractor.checkAddInfo(organizationId)
            sendAction(Action.ShowForm(addInfo))
        }
    }

    private fun onError(error: BaseStateViewModel.Error) {
        // Passing fetchAddRolesInfo as retry lets the error screen restart the load with the same
        // organizationId.
        sendAction(Action.ShowError(error.toErrorScreenType(), this::fetchAddRolesInfo))
    }

    fun hasNoRights(): Boolean {
        // True if any one flag is set; with only canNotAddUsers true, the result is true.
        return orgStorage.userRights.canNotSignAll ||
                orgStorage.userRights.canNotAddUsers ||
                orgStorage.userRights.canNotMessageSign
    }

    fun onApplicationButtonClicked(addInfo: AddInfo) {
        eventLiveDataSource.value = RolesEvent.NavigateToAddApplication(addInfo)
    }

    /**
     * Form always gets hasRights true and the constructor's userInfo, so only infoList comes from
     * the action.
     */
    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        is Action.ShowError -> ViewState.Error(
            type = viewAction.type,
            retry = viewAction.retry
        )

        is Action.ShowForm -> ViewState.Form(
            userInfo = userInfo,
            infoList = viewAction.infoList,
            hasRights = true
        )
    }

    interface RolesEvent {
        class NavigateToAddApplication(val addInfo: AddInfo) : RolesEvent
        class NavigateToUrl(val url: String, val title: String) : RolesEvent
    }

    sealed interface ViewState : BaseViewState {
        object Loading : ViewState

        data class Form(
            val userInfo: UserInfo,
            val infoList: List<AddInfo>,
            val hasRights: Boolean
        ) : ViewState {
            /**
             * Declared in the body, so equals, copy and toString ignore it; null when
             * organizationsList is null or has no default entry.
             */
            val selectedOrganization: OrganizationData? = userInfo.organizationsList?.firstOrNull { it.isDefault }
        }
        data class Error(
            val type: ErrorScreenType,
            val retry: () -> Unit
        ) : ViewState
    }

    sealed interface Action : BaseAction {
        data class ShowForm(
            val infoList: List<AddInfo>
        ) : Action

        data class ShowError(
            val type: ErrorScreenType,
            val retry: () -> Unit
        ) : Action
    }
}
