/*
 * Turns deep-link and push-notification intents into one-off navigation events for the host
 * screen, with a Loading or Idle state alongside. onIntentReceived is the entry point: a push
 * request id triggers mark-as-read and click analytics, and navigation data goes to
 * handleNavigationData. That method may first switch the active organization, then maps the
 * destination to an Event, resolving marketplace products through the product catalog and the
 * account cache or API. The organizationChanged flag is shared between those steps and decides
 * whether the event is wrapped in NewOrganizationEvent. Separately, construction starts an
 * app-update check that can post NavigateToCustomUpdate.
 */
package ru.calrerel.dbosme.view

import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appupdate.api.custom.domain.ICustomAppUpdateInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.notifications.api.domain.DeepLinkDestination
import ru.calrerel.dbosme.notifications.api.domain.DeepLinkNavigationData
import ru.calrerel.dbosme.notifications.api.domain.INotificationsInteractor
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.UrlId

class NavigationViewModel(
    private val productsInteractor: IProductsInteractor,
    private val customAppUpdateInteractor: ICustomAppUpdateInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val accountsInteractor: IAccountsInteractor,
    private val organizationsInteractor: IOrganizationsInteractor,
    private val organizationStorage: OrganizationStorage,
    private val userInfoStorage: UserInfoStorage,
    private val chatCleaner: IChatClearer,
    private val analyticsSender: IAnalyticsSender,
    private val notificationsInteractor: INotificationsInteractor,
    private val featureToggleManager: IFeatureToggleManager
) : BaseStateViewModel<NavigationViewModel.ViewState, NavigationViewModel.ViewAction>(ViewState.Idle) {

    /**
     * Assigned only by onIntentReceived when navigation data is present, and reset to null only
     * through clearDeeplinkRedirectFromScreen; callers read it but cannot set it.
     */
    var deeplinkRedirectFromScreen: String? = null
        private set

    /**
     * Reset to false at the start of each handleNavigationData coroutine and set to true only
     * after handleOrganizationChange completes a switch.
     */
    private var organizationChanged = false

    /**
     * Every navigation result, including the update prompt and restored events, is posted through
     * this single stream.
     */
    private val _event = SingleLiveEvent<Event>()
    val event: LiveData<Event> = _event

    init {
        viewModelScope.coroutineContext.cancelChildren()
        // The empty handler discards failures of the update check, so a failed check posts no
        // event and leaves the state untouched.
        viewModelScope.launch(handlerException { }) {
            val isNeedUpdate = customAppUpdateInteractor.checkIsNeedUpdate(261325)
            if (isNeedUpdate) {
                _event.value = Event.NavigateToCustomUpdate(customAppUpdateInteractor.needForceInstall())
            }
        }
    }

    /**
     * With no productId this resolves the products list for the open RKO account. Otherwise it
     * looks the id up in the catalog and maps the product code to a screen. An id with no matching
     * product falls back to NavigateToMainScreen.
     */
    private suspend fun getMarketPlaceEvent(productId: String?, isAuthorization: Boolean): Event {
        if (productId == null) {
            val accountNumber = getOpenRkoAccount()
            return Event.NavigateToProductsList(accountNumber)
        } else {
            sendAction(ViewAction.ShowLoader)

            // && binds tighter than ||, so accounts are fetched for Deposit only during
            // authorization, but for AccountsCreate in every case; the returned list is not used
            // here.
            if (isAuthorization && productId == ProductCode.Deposit.toString() ||
                productId == ProductCode.AccountsCreate.toString()
            ) {
                accountsInteractor.getAccounts(organizationStorage.organizationId)
            }

            val productGroups = productsInteractor.getProductGroups()
            // Each group contributes its own products followed by the products of all its
            // subgroups; a group with null subgroups contributes only its own list.
            val products = productGroups
                .flatMap { group ->
                    val subgroups = group.subgroups
                    val groupProducts = if (subgroups != null) {
                        group.products + subgroups.flatMap { it.subgroupProducts }
                    } else {
                        group.products
                    }
                    groupProducts
                }

            // Products are matched by the string form of their code, and the first match in group
            // order wins if a code appears twice.
            val product = products.firstOrNull { it.productCode.toString() == productId } ?: return Event.NavigateToMainScreen

            return when (val code = product.productCode) {
                is ProductCode.ProductCodeWithGeneratedUi -> {
                    // Ved is a generated-UI code, so the feature flag is checked here, before the
                    // generic generated-UI screen would be chosen.
                    if (code == ProductCode.Ved && featureToggleManager.isFeatureEnabled("android_ved_product_v2")) {
                        Event.NavigateToVedCreate
                    } else {
                        Event.NavigateToProductByCode(code, product.productName, product.blocks)
                    }
                }
                ProductCode.CreditPro -> {
                    val accountNumber = getOpenRkoAccount()
                    Event.NavigateToCreditBid(accountNumber)
                }
                // These fixed products ignore the product's name, blocks, url and links.
                ProductCode.Deposit -> Event.NavigateToDepositCreate

                ProductCode.VirtualCard -> Event.NavigateToVirtualCardLanding

                ProductCode.TaxBox -> Event.NavigateTaxBox

                is ProductCode.WebProduct -> Event.NavigateToExternalUrl(product.url ?: emptyString())

                // The PD and TARIFFS links are found by id; a null links list or a missing id
                // gives null for that URL.
                ProductCode.AccountsCreate -> Event.AccountsCreate(product.links?.find {
                    it.id == UrlId.PD.value
                }?.url, product.links?.find {
                    it.id == UrlId.TARIFFS.value
                }?.url)
            }.exhaustive
        }
    }

    /**
     * Prefers an open RKO account from the cache; only on a cache miss does it show the loader and
     * query the API. first throws NoSuchElementException when no account is both RKO and "open",
     * and that exception reaches the handler in handleNavigationData.
     */
    private suspend fun getOpenRkoAccount(): String {
        val accountFromCache = accountCacheHelper.getOpenAccountsByType(listOf(AccountTypeCode.RKO)).firstOrNull()
        return if (accountFromCache != null) {
            accountFromCache.number
        } else {
            sendAction(ViewAction.ShowLoader)
            val accounts = accountsInteractor.getAccounts(organizationStorage.organizationId)
            val actualRkoAccount = accounts.first {
                it.typeCode == AccountTypeCode.RKO.value && it.status == ACCOUNT_STATUS_OPEN
            }
            actualRkoAccount.accountNumber
        }
    }

    private fun handleNavigationData(data: DeepLinkNavigationData, isAuthorization: Boolean) {
        viewModelScope.launch(
            handlerException {
                _event.value = Event.NavigateToMainScreen
                sendAction(ViewAction.ShowContent)

            }
        ) {
            // Cleared before the switch so that a switch done for an earlier link cannot cause
            // this event to be wrapped.
            organizationChanged = false
            handleOrganizationChange(data.organizationId)

            // Resolved after the organization switch, so marketplace lookups use the new
            // organization's accounts.
            val event = when (val destination = data.destination) {
                is DeepLinkDestination.MainScreen -> Event.NavigateToMainScreen
                is DeepLinkDestination.Chat -> Event.NavigateToChat
                is DeepLinkDestination.MarketPlace -> getMarketPlaceEvent(destination.productId, isAuthorization)
                is DeepLinkDestination.Documents -> Event.NavigateToSendDocuments(destination.typeId)
                is DeepLinkDestination.Tariff -> Event.NavigateToTariff(destination.isMyTariff)
                is DeepLinkDestination.PaymentCreate -> Event.NavigateToPaymentCreate
            }.exhaustive

            // When the organization changed, the event is wrapped and the state is not reset to
            // Idle here.
            if (organizationChanged) {
                _event.value = Event.NewOrganizationEvent(event)
            } else {
                _event.value = event
                sendAction(ViewAction.ShowContent)
            }

            // Link analytics are sent only for intents flagged as authorization.
            if (isAuthorization.not()) return@launch

            launchWithIgnoreException {
                // Read after the possible switch, so the reported organization is the one the link
                // was opened for.
                val orgId = organizationStorage.organizationId
                val userId = organizationsInteractor.getOrganizationInfo().userInfo.userId

                val linkParams = mapOf(
                    "link" to data.destination.url,
                    "user_id" to userId,
                    "organizationid" to orgId
                )
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        eventName = "-_Переход по ссылке_-_-_Переход",
                        params = linkParams
                    )
                )
            }
        }
    }

    /**
     * Returns without side effects when the link carries no organization or it is already active.
     * An id not found in the user's list returns after the loader is shown, leaving the flag
     * false. Otherwise the server default, accounts, local storage and chat are updated, in that
     * order, before the flag is set.
     */
    private suspend fun handleOrganizationChange(deepLinkOrgId: String?) {
        if (deepLinkOrgId == null) return
        if (organizationStorage.organizationId == deepLinkOrgId) return

        sendAction(ViewAction.ShowLoader)

        val targetOrganization = organizationsInteractor.getOrganizationsList()
            .find { it.orgId == deepLinkOrgId }
            ?: return

        organizationsInteractor.setDefaultOrganization(deepLinkOrgId)
        accountsInteractor.getAccounts(deepLinkOrgId)
        organizationStorage.organizationId = deepLinkOrgId
        userInfoStorage.setOrganizationInfo(value = targetOrganization.name)
        chatCleaner.clear()
        organizationChanged = true
    }

    /**
     * Resolves the reported organization id: an id found in the user's list is sent as is; an id
     * that is absent, or a missing list, gives an empty string; a null id falls back to the stored
     * current organization.
     */
    private fun sendPushAnalytics(requestId: String, organizationId: String?) {
        // An organization from the push is reported only if the user belongs to it
        val orgId = organizationId?.let { targetOrgId ->
            val isExistedOrganization = organizationStorage.userInfo.organizationsList?.any { orgItem ->
                orgItem.orgId == targetOrgId
            }

            if (isExistedOrganization == true) targetOrgId else emptyString()
        } ?: organizationStorage.organizationId

        launchWithIgnoreException {
            val userId = userInfoStorage.getLoginInfoUserId()
            val analyticsData = mapOf(
                "user_id" to userId.orEmpty(),
                "organizationid" to orgId,
                "push_id" to requestId
            )

            analyticsSender.sendEvent(
                AnalyticsEvent(
                    eventName = "Push_click",
                    params = analyticsData
                )
            )
        }
    }

    fun clearDeeplinkRedirectFromScreen() {
        deeplinkRedirectFromScreen = null
    }

    fun onEventRestored(event: Event) {
        _event.value = event
    }

    /**
     * The request id and the navigation data are handled independently, so a push without data
     * still marks the notification read and reports the click.
     */
    fun onIntentReceived(
        data: DeepLinkNavigationData?,
        requestId: String?,
        isAuthorization: Boolean,
        deeplinkRedirectFromScreen: String?
    ) {
        requestId?.let { id ->
            launchWithIgnoreException {
                notificationsInteractor.markNotificationAsRead(id)
            }
            sendPushAnalytics(id, data?.organizationId)
        }

        data?.let { navigationData ->
            this.deeplinkRedirectFromScreen = deeplinkRedirectFromScreen
            handleNavigationData(navigationData, isAuthorization)
        }
    }

    /**
     * ShowLoader maps to Loading and ShowContent maps to Idle; no other actions exist.
     */
    override fun onUpdateState(viewAction: ViewAction): ViewState = when (viewAction) {
        ViewAction.ShowContent -> ViewState.Idle
        ViewAction.ShowLoader -> ViewState.Loading
    }

    companion object {
        private const val ACCOUNT_STATUS_OPEN = "open"
    }

    sealed interface ViewState : BaseViewState {
        object Loading : ViewState
        object Idle : ViewState
    }

    sealed interface ViewAction : BaseAction {
        object ShowLoader : ViewAction
        object ShowContent : ViewAction
    }

    /**
     * Events are Parcelable so they can be saved and later posted again through onEventRestored.
     */
    sealed interface Event : Parcelable {
        @Parcelize
        class NavigateToProductsList(val accountNumber: String) : Event

        @Parcelize
        object NavigateToMainScreen : Event

        @Parcelize
        object NavigateToChat : Event

        @Parcelize
        class NavigateToCreditBid(val accountNumber: String) : Event

        @Parcelize
        object NavigateToDepositCreate : Event

        @Parcelize
        object NavigateToVirtualCardLanding : Event

        @Parcelize
        object NavigateTaxBox : Event

        @Parcelize
        class NavigateToTariff(val isMyTariff: Boolean) : Event

        @Parcelize
        data class AccountsCreate(val rulesPdfUrl: String?, val tariffsUrl: String?) : Event

        @Parcelize
        class NavigateToCustomUpdate(val forceInstall: Boolean) : Event

        @Parcelize
        class NavigateToExternalUrl(val url: String) : Event

        @Parcelize
        object NavigateToPaymentCreate : Event

        @Parcelize
        object NavigateToVedCreate : Event

        @Parcelize
        class NavigateToProductByCode(
            val code: ProductCode.ProductCodeWithGeneratedUi,
            val title: String,
            val blocks: List<Block>?
        ) : Event

        @Parcelize
        class NavigateToSendDocuments(val typeId: String?) : Event

        /**
         * Carries the destination resolved after an organization switch, so the receiver can react
         * to the switch before it navigates.
         */
        @Parcelize
        class NewOrganizationEvent(val actualEvent: Event) : Event
    }
}
