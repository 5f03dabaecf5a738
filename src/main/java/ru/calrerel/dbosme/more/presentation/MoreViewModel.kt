/*
 * Drives a screen's state from three sources: the user's organizations, the current tariff and
 * whether any accounts exist. Each result becomes a MoreAction, and onUpdateState folds it into an
 * immutable MoreViewState. One-shot navigation and result signals go through a SingleLiveEvent
 * instead of the state. The organization load and the tariff load each run in one tracked Job,
 * which is cancelled before a reload, so a company switch restarts both. A tariff redirect request
 * is stored and delivered either at once or when the next tariff load succeeds.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.ItemParcelable
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor

/**
 * The initial state starts with organization loading already on, so the loader shows until the
 * first OnOrganizationsAvailable arrives.
 */
class MoreViewModel(
    private val organizationsInteractor: IOrganizationsInteractor,
    private val accountsInteractor: IAccountsInteractor,
    private val organizationStorage: OrganizationStorage,
    private val userInfoStorage: UserInfoStorage,
    private val interactorAccount: IAccountCacheLiveInteractor,
    private val tariffInteractor: ITariffMyInteractor,
    private val tariffMapper: ITariffUiMapper,
    private val analyticsSender: IAnalyticsSender,
    private val chatCleaner: IChatClearer,
    private val versionProvider: VersionProvider
) : BaseStateViewModel<MoreViewModel.MoreViewState, MoreViewModel.MoreAction>(
    MoreViewState(
        version = versionProvider.getAppVersion(isOnlyVersion = false),
        isOrganizationLoading = true,
        canAddUsers = !organizationStorage.userRights.canNotUseUserList
    )
) {
    /**
     * Holds the latest organizations load; handleNavigateToTariff and handleOrganizationsChange
     * inspect it to see whether that load has finished.
     */
    private var getOrganizationsJob: Job? = null
    private var getTariffJob: Job? = null
    private var isAccountsAvailable = false
    /**
     * Null means no redirect is pending; true or false is passed on as isMyTariff when the tariff
     * list is ready.
     */
    private var isRedirectToTariff: Boolean? = null
    private var redirectFromScreen: String? = null

    private val event = SingleLiveEvent<MoreEvent>()
    internal val eventLiveData: LiveData<MoreEvent> get() = event

    /**
     * Account observation starts first, so isAccountsAvailable is tracked before any reload
     * rebuilds the state from it.
     */
    init {
        observeAccounts()
        getOrganizations()
        repeatTariff()
        analyticsSender.sendEvent(AnalyticsEvent("-_-_Еще_-_показ"))
    }

    /**
     * Every branch builds the new state from the current one, except UpdateOrganizations, which
     * starts over from defaults.
     */
    override fun onUpdateState(viewAction: MoreAction) = when (viewAction) {
        is MoreAction.UpdateSelectedTabPosition -> state.copy(
            selectedTabPosition = viewAction.selectedTabPosition
        )

        is MoreAction.UpdateSendEnabledStatus -> state.copy(
            isSendEnabled = viewAction.isSendEnabled
        )

        is MoreAction.OnOrganizationsAvailable -> state.copy(
            userInfo = viewAction.userInfo,
            defaultOrgName = viewAction.organizationName,
            isOrganizationLoading = false
        )

        is MoreAction.LoadTariffs -> state.copy(
            tariff = TariffData(true)
        )

        is MoreAction.ShowTariffs -> state.copy(
            tariff = TariffData(model = viewAction.model)
        )

        is MoreAction.ShowTariffError -> state.copy(
            tariff = TariffData(error = true)
        )

        MoreAction.ShowOrganizationLoader -> state.copy(
            isOrganizationLoading = true
        )

        // Dropping userInfo, the tab position and the tariff makes the old company's data
        // disappear at once; isSendEnabled is restored from the cached account flag because the
        // accounts flow may not emit again.
        MoreAction.UpdateOrganizations -> MoreViewState(
            version = versionProvider.getAppVersion(isOnlyVersion = false),
            isSendEnabled = this@MoreViewModel.isAccountsAvailable,
            isOrganizationLoading = true,
            canAddUsers = !organizationStorage.userRights.canNotUseUserList
        )
    }

    private fun clearOrganizationsJob() {
        getOrganizationsJob?.cancel()
        getOrganizationsJob = null
    }

    private fun clearTariffJob() {
        getTariffJob?.cancel()
        getTariffJob = null
    }

    private fun getOrganizations() {
        // The Job is kept so a company change can cancel this load before starting another.
        getOrganizationsJob = viewModelScope.launch {
            getOrganizationsAsync()
        }
    }

    private suspend fun getOrganizationsAsync() {
        val orgName = userInfoStorage.getOrganizationInfo().orEmpty()
        // When the default organization has to be switched, the nested call sends its own result
        // first, and this call then still sends the info it fetched first.
        val info = try {
            organizationsInteractor.getOrganizationInfo().userInfo.also {
                val data = it.organizationsList?.firstOrNull { it.isDefault }
                // The server's default organization differs from the local one: switch and reload
                if (data != null && data.orgId != organizationStorage.organizationId) {
                    setDefaultOrganizationLocal(data)
                    getOrganizationsAsync()
                }
            }
        } catch (e: CancellationException) {
            // Rethrowing lets clearOrganizationsJob really stop the coroutine instead of it being
            // reported as a failed load.
            throw e
        } catch (e: Exception) {
            // On failure the screen still leaves the loading state, showing only the locally
            // stored organization name.
            sendAction(
                MoreAction.OnOrganizationsAvailable(null, orgName)
            )
            return
        }
        // Any exception thrown while reducing or deriving the new state also falls back to a state
        // with no userInfo.
        try {
            sendAction(
                MoreAction.OnOrganizationsAvailable(info, orgName)
            )
        } catch (e: Exception) {
            sendAction(
                MoreAction.OnOrganizationsAvailable(null, orgName)
            )
        }
    }

    private suspend fun setDefaultOrganizationLocal(organization: OrganizationData) {
        // The result of getAccounts is not kept here, and the call runs before the local
        // organization id is overwritten.
        accountsInteractor.getAccounts(organization.orgId.orEmpty())
        organizationStorage.organizationId = organization.orgId.orEmpty()
        userInfoStorage.setOrganizationInfo(
            organization.name
        )
        // Chat history is cleared whenever the local organization is switched to the server's
        // default.
        chatCleaner.clear()
        val userId = userInfoStorage.getLoginInfoUserId()
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "login",
                mapOf(
                    "user_id" to userId.orEmpty(),
                    "organizationid" to organization.orgId.orEmpty(),
                    "event" to "change"
                )
            )
        )
    }

    private fun observeAccounts() {
        viewModelScope.launch {
            interactorAccount
                .getAccount()
                .collectLatest {
                    // collectLatest drops unfinished handling of an older list when a new one
                    // arrives; an empty list disables sending.
                    isAccountsAvailable = it.isNotEmpty()
                    sendAction(MoreAction.UpdateSendEnabledStatus(isAccountsAvailable))
                }
        }
    }

    private suspend fun getTariff() {
        try {
            sendAction(MoreAction.LoadTariffs)
            val tariff = tariffInteractor.getTariff(true)
            // If the mapper returns an empty list, first() throws and the generic catch shows the
            // tariff error.
            val items = tariffMapper.mapToMyUiModel(tariff!!)
            val name = tariffMapper.getNameFromHeader(items.first())
            sendAction(
                MoreAction.ShowTariffs(
                    model = TariffModel(
                        name,
                        items
                    )
                )
            )
            // A redirect requested while the load was running is delivered here; postValue is used
            // because this runs inside withContext.
            if (isRedirectToTariff != null) {
                event.postValue(
                    MoreEvent.NavigateToTariff(
                        isRedirectToTariff ?: false,
                        items,
                        redirectFromScreen
                    )
                )
                // A link's redirect is followed once, not again at a later reload (a company switch reloads the tariff).
                isRedirectToTariff = null
            }
        } catch (e: CancellationException) {
            // Cancellation from clearTariffJob must propagate rather than become a
            // ShowTariffError.
            throw e
        } catch (e: Exception) {
            sendAction(MoreAction.ShowTariffError)
        }
    }

    fun handleNavigateToTariff(isRedirectToTariff: Boolean?, redirectFromScreen: String?) {
        this.isRedirectToTariff = isRedirectToTariff
        this.redirectFromScreen = redirectFromScreen

        // A null job compares as not equal to false, so organizations are reloaded only when an
        // earlier load exists and has finished.
        if (getOrganizationsJob?.isActive == false) {
            getOrganizations()
        }
        // With no tariff yet and nothing loading or failed, a fresh load is started and getTariff
        // delivers the redirect. While a load is running, the stored flag waits for it. After an
        // error, the flag stays stored until the next repeatTariff.
        if (!state.tariff.error && !state.tariff.progress && state.tariff.model == null) {
            repeatTariff()
        } else if (isRedirectToTariff != null && state.tariff.model != null) {
            // With a loaded model the event is set synchronously and the pending flag is consumed
            // at once.
            event.value = MoreEvent.NavigateToTariff(
                isRedirectToTariff == true,
                state.tariff.model!!.list.orEmpty(),
                redirectFromScreen
            )
            this.isRedirectToTariff = null
        }
    }

    fun handleOrganizationsChange(isChanged: Boolean?) {
        // Silent means no analytics click and no SendOrganizationChangedResult; it runs only after
        // the previous organizations load has finished.
        if (isChanged == true && getOrganizationsJob?.isActive == false) {
            onOrganizationChangedResult(OrganizationChangeResult.Success, silent = true)
        }
    }

    fun onAddUserRoleClick() {
        event.postValue(MoreEvent.NavigateToRoles)
    }

    fun onOrganizationChangedResult(
        result: OrganizationChangeResult,
        silent: Boolean = false
    ) {
        // The state is reset before the old job is cancelled and new loads start, so stale data is
        // never shown over the loader.
        if (result is OrganizationChangeResult.Success) {
            sendAction(MoreAction.UpdateOrganizations)
            if (!silent) {
                analyticsSender.sendEvent(
                    AnalyticsEvent("-_Смена организации_Организация_Организация_клик")
                )
            }
            clearOrganizationsJob()
            getOrganizations()
            repeatTariff()
            if (!silent) {
                event.postValue(MoreEvent.SendOrganizationChangedResult)
            }
        } else {
            val isFailure = result is OrganizationChangeResult.Failure
        }
    }

    fun onTabPositionChanged(tabPosition: Int) {
        sendAction(
            MoreAction.UpdateSelectedTabPosition(tabPosition)
        )
    }

    fun repeatTariff() {
        // Cancelling first keeps at most one tariff load running, so an older load cannot
        // overwrite a newer result.
        clearTariffJob()
        getTariffJob = viewModelScope.launch {
            withContext(coroutineContextProvider.IO) {
                getTariff()
            }
        }
    }

    /**
     * Delivered through SingleLiveEvent, so each event is consumed once rather than replayed like
     * the state.
     */
    sealed interface MoreEvent {
        object SendOrganizationChangedResult : MoreEvent

        object NavigateToRoles : MoreEvent

        class NavigateToTariff(
            val isMyTariff: Boolean,
            val list: List<ItemParcelable>,
            val redirectFromScreen: String?
        ) : MoreEvent
    }

    data class MoreViewState(
        val defaultOrgName: String = emptyString(),
        var selectedTabPosition: Int = 0,
        val userInfo: UserInfo? = null,
        val isSendEnabled: Boolean = false,
        val version: String,
        val tariff: TariffData = TariffData(),
        val isOrganizationLoading: Boolean,
        val canAddUsers: Boolean
    ) : BaseViewState {
        /**
         * These derived values are computed when an instance is built, so every copy recalculates
         * them from its own userInfo and defaultOrgName.
         */
        val availableOrganizations = userInfo?.organizationsList

        val selectedOrganization = availableOrganizations?.firstOrNull {
            it.isDefault
        }

        /**
         * The selection comes from the list entry marked isDefault, falling back to the locally
         * stored name when userInfo is null or has no default.
         */
        val selectedOrganizationName = selectedOrganization?.name ?: defaultOrgName

        /**
         * For example, a null list counts as 0 and a single organization as 1; both give false, so
         * switching needs at least two.
         */
        val isCompanyChangeEnabled: Boolean
            get() = (availableOrganizations?.size ?: 0) > 1
    }

    sealed interface MoreAction : BaseAction {

        class UpdateSelectedTabPosition(val selectedTabPosition: Int) : MoreAction

        class UpdateSendEnabledStatus(val isSendEnabled: Boolean) : MoreAction

        object UpdateOrganizations : MoreAction

        /**
         * userInfo is null when fetching failed; organizationName always comes from local storage.
         */
        class OnOrganizationsAvailable(
            val userInfo: UserInfo?,
            val organizationName: String
        ) : MoreAction

        object LoadTariffs : MoreAction

        class ShowTariffs(val model: TariffModel) : MoreAction

        object ShowTariffError : MoreAction

        object ShowOrganizationLoader : MoreAction
    }
}
