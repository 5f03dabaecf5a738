/*
 * Hosts the app's main navigation graph in a NavHostFragment and turns every navigation request
 * into a NavController move. Requests come in three ways: launch and onNewIntent intents, events
 * emitted by NavigationViewModel, and direct onNavigation calls from fragments through
 * OnNavigationListener and AppealOnNavigationListener. Intent extras are read and removed, then
 * passed to the view model; its events come back through onNewEvent, which mostly forwards to
 * onNavigation, where each NavigationType picks an action id. navController must be assigned in
 * onCreate before anything navigates. A change of organization stores the follow-up event in
 * lastEvent, clears the view models and recreates; onSaveInstanceState keeps that event and
 * onCreate replays it.
 */
package ru.calrerel.dbosme.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateFragment
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainFragment
import ru.calrerel.dbosme.appupdate.custom.presentation.CustomAppUpdateFragment
import ru.calrerel.dbosme.appupdate.presentation.VersionCheckFragment
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.NotifyConnectionActivity
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.setupSystemBars
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.api.INotificationsNavigationHandler
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.NavigationType.*
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.appeal.navigation.AppealNavigationType
import ru.calrerel.dbosme.appeal.navigation.AppealOnNavigationListener
import ru.calrerel.dbosme.navigation.payment.PaymentFlowNavigationResolverFactory
import ru.calrerel.dbosme.notifications.api.domain.DeepLinkNavigationData
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListFragment
import ru.calrerel.dbosme.products.presentation.request.ProductRequestFragment
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.view.NavigationViewModel.Event
import ru.calrerel.dbosme.view.NavigationViewModel.ViewState

class NavigationActivity : NotifyConnectionActivity(), OnNavigationListener, AppealOnNavigationListener {

    /**
     * The companion implements INotificationsNavigationHandler, so callers can build launch
     * intents without an activity instance. It also holds the extra keys and the helpers that read
     * them back.
     */
    companion object : INotificationsNavigationHandler {

        private const val EXTRA_PUSH_REQUEST_ID = "intent.extra.push.request.id"
        private const val EXTRA_DEEP_LINK_NAVIGATION = "intent.extra.deep.link.navigation"
        private const val EXTRA_DEEP_LINK_AUTHORIZATION = "intent.extra.deep.link.authorization"
        /**
         * This key is used only in the saved-state Bundle written by onSaveInstanceState and read
         * in onCreate, never in intents.
         */
        private const val EXTRA_LAST_EVENT = "extra.last.event"

        /**
         * Each extract helper reads its extra and then removes it from the Intent, so a second
         * read of the same Intent object gets null or false. That way a value is handed to the
         * view model once.
         */
        private fun extractDeepLinkNavigationData(intent: Intent): DeepLinkNavigationData? {
            return IntentCompat.getParcelableExtra(
                intent,
                EXTRA_DEEP_LINK_NAVIGATION,
                DeepLinkNavigationData::class.java
            ).also {
                intent.removeExtra(EXTRA_DEEP_LINK_NAVIGATION)
            }
        }

        /**
         * Gives false when the extra is absent, including when
         * getNavigateToNavigationActivityIntent got a null isAuthorization and put nothing.
         */
        private fun extractDeeplinkIsAuthorization(intent: Intent): Boolean {
            return intent.getBooleanExtra(EXTRA_DEEP_LINK_AUTHORIZATION, false).also {
                intent.removeExtra(EXTRA_DEEP_LINK_AUTHORIZATION)
            }
        }

        /**
         * This key is written as a literal, not a constant, and the same literal is used in
         * onNewEvent, interceptDeepLink and EXTERNAL_WEB. All copies must stay equal or the
         * redirect screen is lost.
         */
        private fun extractDeeplinkRedirectFromScreen(intent: Intent): String? {
            return intent.getStringExtra("deeplink.redirect.from.screen").also {
                intent.removeExtra("deeplink.redirect.from.screen")
            }
        }

        private fun extractPushRequestId(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_PUSH_REQUEST_ID).also {
                intent.removeExtra(EXTRA_PUSH_REQUEST_ID)
            }
        }

        /**
         * Sets only exit and pop-exit animations, so the new destination appears without an enter
         * animation. Unlike defaultNavigationOptions it lives in the companion and can be reached
         * from outside the activity.
         */
        val noEnterAnimNavigationOptions = NavOptions.Builder()
            .setExitAnim(FrameworkR.anim.pop_slide_left)
            .setPopExitAnim(FrameworkR.anim.pop_slide_right)
            .build()

        /**
         * Builds the launch intent for notification and deep-link entry. A null argument leaves
         * its extra out, so the extract helpers return null or false for it.
         */
        override fun getNavigateToNavigationActivityIntent(
            context: Context,
            deepLink: String?,
            requestId: String?,
            isAuthorization: Boolean?
        ): Intent {
            return Intent(context, NavigationActivity::class.java).apply {
                // With SINGLE_TOP, if this activity is already on top, the intent goes to
                // onNewIntent instead of creating a second instance.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                deepLink?.let {
                    // The deep link string is parsed now, and only the parsed
                    // DeepLinkNavigationData is stored. If parsing gives null, no navigation extra
                    // is added at all.
                    DeepLinkNavigationData.getNavigationData(it)?.also { navigationData ->
                        putExtra(EXTRA_DEEP_LINK_NAVIGATION, navigationData)
                    }
                }
                requestId?.let {
                    putExtra(EXTRA_PUSH_REQUEST_ID, it)
                }
                isAuthorization?.let {
                    putExtra(EXTRA_DEEP_LINK_AUTHORIZATION, it)
                }
            }
        }

        /**
         * Marks an intent that should open the chat. handleNavigateToChatIntent reads it but,
         * unlike the other extras, never removes it.
         */
        private const val INTENT_EXTRA_NAVIGATE_TO_CHAT = "intent.extra.navigate.to.chat"

        @JvmStatic
        override fun getNavigateToChatIntent(context: Context): Intent {
            return Intent(context, NavigationActivity::class.java).apply {
                putExtra(INTENT_EXTRA_NAVIGATE_TO_CHAT, true)
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    /**
     * Koin injects this lazily on first use. SYNCHRONIZED makes sure only one instance is
     * resolved, even if first access comes from several threads.
     */
    private val featureFlagManager by inject<IFeatureToggleManager>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val paymentFlowNavigationResolverFactory by inject<PaymentFlowNavigationResolverFactory>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * The view model belongs to this activity's ViewModelStore. The NewOrganizationEvent branch
     * clears that store, so after recreate a fresh NavigationViewModel is created.
     */
    private val viewModel by viewModel<NavigationViewModel>()

    /**
     * The lookup works only after setContentView. It first runs when onNewState receives a state,
     * and the observers that trigger it are registered after the layout is set.
     */
    private val loaderCell by lazy { findViewById<FrameLayout>(R.id.navigationLoader) }
    /**
     * Used only when the main-screen back-stack pop fails in onNewEvent. EXTERNAL_WEB records its
     * errors through crashlyticsWrapper instead.
     */
    private val crashlytics: ICrashlyticsWrapper by lazy { CrashlyticsWrapperImpl() }
    /**
     * Assigned in onCreate. getContractResult checks isInitialized because it may be called before
     * then; every other user assumes onCreate has run.
     */
    private lateinit var navController: NavController
    /**
     * Filled lazily by checkAndInitNavHost. onNewEvent and onBackPressed read it from here rather
     * than looking the fragment up each time.
     */
    private var navHostFragment: NavHostFragment? = null

    /**
     * Slides new screens in from one side and popped screens out to the other. navigate() uses
     * these options whenever a caller passes none.
     */
    private val defaultNavigationOptions = NavOptions.Builder()
        .setEnterAnim(FrameworkR.anim.slide_left)
        .setExitAnim(FrameworkR.anim.pop_slide_left)
        .setPopEnterAnim(FrameworkR.anim.slide_right)
        .setPopExitAnim(FrameworkR.anim.pop_slide_right)
        .build()

    /**
     * Set only by the NewOrganizationEvent branch. It holds the event to replay after recreate and
     * is written out by onSaveInstanceState.
     */
    private var lastEvent: Event? = null

    /**
     * The non-null cast throws if R.id.nav_fragment is missing or holds another fragment type, so
     * this needs the layout from setContentView.
     */
    private fun checkAndInitNavHost() {
        if (navHostFragment == null) {
            navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        }
    }

    /**
     * Records exceptions from starting an external ACTION_VIEW activity in the EXTERNAL_WEB
     * branch.
     */
    private val crashlyticsWrapper = CrashlyticsWrapperImpl()

    /**
     * Walks three nested fragment managers: the activity's nav_fragment, its child nav_fragment,
     * then that child's nav_fragment_bottom. It returns the bottom navigation's controller. The !!
     * throws NullPointerException if any level is missing, so callers must only use this while the
     * main screen with its bottom navigation is shown.
     */
    private fun findBottomNavigationInMainScreenChildren(): NavController {
        return supportFragmentManager
            .findFragmentById(FrameworkR.id.nav_fragment)
            ?.childFragmentManager
            ?.findFragmentById(FrameworkR.id.nav_fragment)
            ?.childFragmentManager
            ?.findFragmentById(FrameworkR.id.nav_fragment_bottom)
            ?.let { (it as NavHostFragment).findNavController() }!!
    }

    /**
     * On first launch, setGraph reinstalls the same graph with the chat argument as
     * start-destination arguments, so the existing start screen gets the argument without a new
     * back-stack entry. Later intents push a new navigationFragment entry instead. A null intent
     * or a missing flag does nothing.
     */
    private fun handleNavigateToChatIntent(intent: Intent?, firstLaunch: Boolean) {
        if (intent?.getBooleanExtra(INTENT_EXTRA_NAVIGATE_TO_CHAT, false) == true) {
            if (firstLaunch) {
                navController.setGraph(
                    navController.graph,
                    NavigationFragment.getNavigateToChatArgument()
                )
            } else {
                navController.navigate(
                    resId = FrameworkR.id.navigationFragment,
                    args = NavigationFragment.getNavigateToChatArgument()
                )
            }
        }
    }

    /**
     * If the URL parses as an in-app deep link, it goes through viewModel.onIntentReceived as if
     * it came from a notification: no request id, not an authorization, and the redirect screen
     * taken from the bundle. The view model then emits the matching Event. If parsing gives null,
     * the fallback action runs; for WEB that opens webFragment.
     */
    private fun interceptDeepLink(insideUrl: String, bundle: Bundle?, action: () -> Unit) {
        DeepLinkNavigationData.getNavigationData(insideUrl)?.run {
            this@NavigationActivity.viewModel.onIntentReceived(
                this,
                requestId = null,
                isAuthorization = false,
                deeplinkRedirectFromScreen = bundle?.getString("deeplink.redirect.from.screen")
            )
        } ?: action()
    }

    /**
     * All table-driven destinations in onNavigation go through this helper, so they get
     * defaultNavigationOptions unless options are passed explicitly.
     */
    private fun navigate(
        @IdRes resId: Int,
        args: Bundle?,
        navOptions: NavOptions = defaultNavigationOptions
    ) {
        navController.navigate(resId, args, navOptions)
    }

    /**
     * Handles one event from the view model. Most branches add the view model's
     * deeplinkRedirectFromScreen to the start bundle and forward to onNavigation. After any
     * branch, the redirect value is cleared, so it is attached to only one navigation.
     */
    private fun onNewEvent(event: Event) {
        when (event) {
            Event.NavigateToMainScreen -> {
                val currentDestination = navController.currentDestination
                // When some other screen is on top, this pushes navigationFragment. When
                // navigationFragment is already current, it resets the bottom-navigation stack to
                // its main tab instead.
                if (currentDestination?.id != FrameworkR.id.navigationFragment) {
                    navController.navigate(FrameworkR.id.navigationFragment)
                } else {
                    navHostFragment?.run {
                        // The first() calls throw NoSuchElementException when a fragment manager
                        // has no fragments, and findNavController throws if the fragment is not in
                        // a nav host. runCatching turns either case into the fallback.
                        // popBackStack with inclusive false keeps item_main itself on the stack.
                        runCatching {
                            childFragmentManager.fragments.first()
                                .childFragmentManager.fragments.first().let { fragment ->
                                    fragment.findNavController()
                                        .popBackStack(FrameworkR.id.item_main, false)
                                }
                        }.onFailure {
                            this@NavigationActivity.navController.navigate(FrameworkR.id.navigationFragment) // Переносим на главный экран
                            crashlytics.recordException(it)
                        }
                    }
                }
            }
            // Unlike handleNavigateToChatIntent, this always pushes a new navigationFragment entry
            // and passes the redirect screen along with the chat argument.
            Event.NavigateToChat -> navController.navigate(
                FrameworkR.id.navigationFragment,
                NavigationFragment.getNavigateToChatArgument(viewModel.deeplinkRedirectFromScreen)
            )

            Event.NavigateToVedCreate -> {
                onNavigation(
                    NavigationType.VED_REQUEST,
                    bundleOf("deeplink.redirect.from.screen" to viewModel.deeplinkRedirectFromScreen)
                )
            }

            Event.NavigateToDepositCreate -> {
                onNavigation(
                    NavigationType.DEPOSIT_CREATE,
                    bundleOf("deeplink.redirect.from.screen" to viewModel.deeplinkRedirectFromScreen)
                )
            }

            is Event.NavigateToCreditBid -> {
                // The account number and redirect screen travel in CreditBidFragment's own start
                // bundle, not under the shared redirect key.
                onNavigation(
                    NavigationType.CREDIT_REQUEST,
                    CreditBidFragment.getStartBundle(
                        accountNumber = event.accountNumber,
                        redirectFromScreen = viewModel.deeplinkRedirectFromScreen
                    )
                )
            }

            Event.NavigateTaxBox -> {
                // The source is fixed to TaxBoxSource.PRODUCTS for every tax box opened from an
                // event.
                onNavigation(
                    NavigationType.TAX_BOX,
                    TaxBoxFragment.getStartBundle(
                        source = TaxBoxSource.PRODUCTS,
                        redirectFromScreen = viewModel.deeplinkRedirectFromScreen
                    )
                )
            }

            is Event.NavigateToVirtualCardLanding -> {
                onNavigation(
                    NavigationType.VIRTUAL_CARD_LANDING,
                    bundleOf("deeplink.redirect.from.screen" to viewModel.deeplinkRedirectFromScreen)
                )
            }

            is Event.NavigateToProductByCode -> {
                onNavigation(
                    NavigationType.PRODUCT_REQUEST,
                    ProductRequestFragment.getStartBundle(
                        code = event.code,
                        title = event.title,
                        blocks = event.blocks,
                        redirectFromScreen = viewModel.deeplinkRedirectFromScreen
                    )
                )
            }

            is Event.NavigateToProductsList -> {
                onNavigation(
                    NavigationType.PRODUCTS_LIST,
                    ProductsListFragment.getStartBundle(
                        accountNumber = event.accountNumber,
                        redirectFromScreen = viewModel.deeplinkRedirectFromScreen
                    )
                )
            }

            is Event.NewOrganizationEvent -> {
                // The branch keeps the follow-up event, drops every view model so none survives
                // with the previous organization's data, then recreates. During recreate,
                // onSaveInstanceState stores lastEvent and onCreate hands it to onEventRestored.
                this.lastEvent = event.actualEvent
                viewModelStore.clear()
                recreate()
            }

            is Event.NavigateToExternalUrl -> {
                // The URL is stored under the enum constant's toString(). The EXTERNAL_WEB branch
                // of onNavigation reads it back with the same key.
                onNavigation(
                    NavigationType.EXTERNAL_WEB,
                    Bundle().apply {
                        putString(NavigationType.EXTERNAL_WEB.toString(), event.url)
                    }
                )
            }

            is Event.NavigateToSendDocuments -> {
                // Routed as ATTACH_DOCUMENT_FROM_DEEPLINK, whose action ids are global, so it
                // works from any current destination.
                onNavigation(
                    NavigationType.ATTACH_DOCUMENT_FROM_DEEPLINK,
                    AppealMainFragment.getStartBundle(
                        typeId = event.typeId,
                        deeplinkRedirectFromScreen = viewModel.deeplinkRedirectFromScreen
                    ),
                )
            }

            is Event.NavigateToCustomUpdate -> {
                // The update screen is launched on supportFragmentManager directly, outside
                // navController and its back stack.
                CustomAppUpdateFragment.launch(supportFragmentManager, event.forceInstall)
            }

            is Event.AccountsCreate -> {
                // The redirect screen is merged into the AccountsCreateFragment bundle under the
                // shared key, next to the rules and tariffs URLs.
                onNavigation(
                    NavigationType.ACCOUNTS_CREATE,
                    AccountsCreateFragment.getStartBundle(
                        rulesUrl = event.rulesPdfUrl,
                        tariffsUrl = event.tariffsUrl,
                    ).apply {
                        putAll(bundleOf("deeplink.redirect.from.screen" to viewModel.deeplinkRedirectFromScreen))
                    }
                )
            }

            is Event.NavigateToTariff -> {
                // Tariff is opened through navigationFragment arguments instead of the TARIFF
                // action, with isMyTariff and the redirect screen passed to
                // getNavigateToMoreArgument.
                navController.navigate(
                    resId = FrameworkR.id.navigationFragment,
                    args = NavigationFragment.getNavigateToMoreArgument(
                        event.isMyTariff,
                        viewModel.deeplinkRedirectFromScreen
                    )
                )
            }

            Event.NavigateToPaymentCreate -> {
                // Passes true to getNavigateToCreateArgument, while PAYMENT_CREATE_FROM_DOCUMENTS
                // calls it with no argument.
                navController.navigate(
                    resId = FrameworkR.id.navigationFragment,
                    args = NavigationFragment.getNavigateToCreateArgument(true)
                )
            }
        }.exhaustive
        // Runs after every branch, including NewOrganizationEvent, so a redirect screen is never
        // carried over to a later event.
        viewModel.clearDeeplinkRedirectFromScreen()
    }

    /**
     * Only two states exist. Loading shows the full-screen loader and Idle hides it.
     */
    private fun onNewState(state: ViewState) {
        when (state) {
            ViewState.Idle -> loaderCell.visibility = View.GONE
            ViewState.Loading -> loaderCell.visibility = View.VISIBLE
        }.exhaustive
    }

    /**
     * Returns null until onCreate has assigned navController. The result is taken from the current
     * back stack entry's SavedStateHandle under the contract's key, so each result is handed over once.
     */
    override fun <T> getContractResult(resultContract: ResultContract<T>): T? {
        if (!::navController.isInitialized) return null
        return navController.currentBackStackEntry?.savedStateHandle?.remove<T>(resultContract.key)
    }

    /**
     * Asks the first fragment in the nav host whether back may proceed. An OnBackListener that
     * returns false consumes the press; true, or a fragment without the interface, gets default
     * back handling. fragments[0] throws if the host has no child fragment.
     */
    override fun onBackPressed() {
        checkAndInitNavHost()
        when (val currentFragment = navHostFragment!!.childFragmentManager.fragments[0]) {
            is OnBackListener -> {
                if (currentFragment.onBack()) {
                    super.onBackPressed()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Order matters here. setContentView must come before findNavController and
     * checkAndInitNavHost, and chat handling and intent extraction run only on a fresh start, so a
     * restored activity does not navigate again for the same intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSystemBars(android.R.color.white, false)
        // Clears the shared filter on every creation, including recreation after an organization
        // change.
        get<FilterRepository>().clearFilter()
        setContentView(R.layout.activity_navigation)
        navController = Navigation.findNavController(this, R.id.nav_fragment)

        checkAndInitNavHost()

        // Runs before onIntentReceived, so the chat start argument is in place before any
        // deep-link event arrives.
        if (savedInstanceState == null) handleNavigateToChatIntent(intent, firstLaunch = true)

        viewModel.stateLiveData.observe(this, ::onNewState)
        viewModel.event.observe(this, ::onNewEvent)
        if (savedInstanceState == null) {
            // The extract helpers remove each extra as they read it, so intent data is delivered
            // once.
            viewModel.onIntentReceived(
                extractDeepLinkNavigationData(intent),
                extractPushRequestId(intent),
                extractDeeplinkIsAuthorization(intent),
                extractDeeplinkRedirectFromScreen(intent)
            )
        } else {
            // Only a NewOrganizationEvent follow-up is saved under this key. Any other restore
            // finds nothing and no event is replayed.
            BundleCompat.getParcelable(savedInstanceState, EXTRA_LAST_EVENT, Event::class.java)
                ?.also { viewModel.onEventRestored(it) }
        }
        // Launched on every onCreate, including recreations.
        VersionCheckFragment.launch(supportFragmentManager)
    }

    /**
     * Maps an appeal navigation type to NavigationType by enum name. valueOf throws
     * IllegalArgumentException if NavigationType has no constant with that name. No nav options
     * are passed.
     */
    override fun onNavigation(type: AppealNavigationType, arguments: Bundle?) =
        onNavigation(NavigationType.valueOf(type.name), arguments, null)

    /**
     * Central table from NavigationType to destination. disableTouchEventsForDelay runs first for
     * every type. The navOptions parameter is read only by SBP_REGISTRATION, SBP_QR, SBP_SERVICES
     * and SBP_B2B_REGISTRATION; ROLES_ADD_APPLICATION builds its own options, and every other type
     * uses the defaults or the NavController's own.
     */
    override fun onNavigation(
        navigationType: NavigationType,
        data: Bundle?,
        navOptions: NavOptions?
    ) {
        disableTouchEventsForDelay()
        when (navigationType) {
            RESTRICTION -> {
                navigate(R.id.action_accountFragment_to_restrictionsFragment, data)
            }

            CORP_CARDS -> {
                navigate(R.id.action_accountFragment_to_cardsFragment, data)
            }

            REQUISITES -> {
                navigate(R.id.action_global_requisitesFragment, data)
            }

            STATEMENT -> {
                navigate(R.id.action_item_account_to_statementFragment, data)
            }

            FILTER -> {
                navigate(R.id.action_global_filterMainFragment, data)
            }

            NEW_PAYMENT_PAYER_REQUISITES -> {
                navigate(R.id.action_global_payerRequisitesFragment, data)
            }

            PAYMENT_DETAILS -> {
                navigate(R.id.action_global_paymentDetailsFragment, data)
            }

            MAIN_SCREEN_TO_NOTIFICATIONS_HISTORY -> {
                navigate(R.id.action_mainScreen_to_NotificationsHistory, data)
            }

            NOTIFICATIONS_HISTORY_TO_NOTIFICATION_DETAILS -> {
                navigate(R.id.action_NotificationsHistory_to_NotificationDetails, data)
            }

            NEW_PAYMENT_TEMPLATE -> {
                // This feature flag picks the compose template screen when enabled and the older
                // fragment otherwise. The same data bundle goes to either one.
                val actionId = if (featureFlagManager.isFeatureEnabled("android_template_new_screen")) {
                    R.id.action_global_templateCreateComposeFragment
                } else {
                    R.id.action_global_templateCreateFragment
                }
                navigate(resId = actionId, args = data)
            }

            // The factory picks a resolver for this data, and the resolver turns it into a
            // destination id and arguments. If getInstance or resolve returns null, the chain
            // falls back to paymentCreateGraph with the original data. A successful navigate
            // returns Unit, which is not null, so the fallback does not run then.
            PAYMENT_FLOW -> {
                paymentFlowNavigationResolverFactory.getInstance(data)
                    ?.resolve(data)
                    ?.let { params ->
                        navigate(resId = params.resId, args = params.args)
                    } ?: navigate(R.id.action_global_paymentCreateGraph, data)
            }

            QR_PAYMENT -> {
                navigate(R.id.action_to_qrPaymentFragment, data)
            }

            QR_PAYMENT_ERROR_RESULT -> {
                navigate(R.id.action_to_qrErrorResultFragment, data)
            }

            PAYMENT_CREATE -> {
                // Navigates straight to the bottom-navigation item id with no arguments and
                // without defaultNavigationOptions.
                navController.navigate(FrameworkR.id.item_create)
            }

            PAYMENT_CREATE_FROM_DOCUMENTS -> {
                navController.navigate(
                    resId = FrameworkR.id.navigationFragment,
                    args = NavigationFragment.getNavigateToCreateArgument()
                )
            }

            POP_BACK_TO_PREPARED_DOCUMENTS -> {
                // inclusive true removes navigationFragment itself along with everything above it.
                navController.popBackStack(FrameworkR.id.navigationFragment, true)
            }

            OPERATION_RESULT_FROM_SMS_CONFIRM -> {
                navigate(R.id.action_smsConfirm_to_OperationResultFragment, data)
            }

            WEB -> {
                // The URL is read from the "intent.extra.URL" key of the bundle. The whole bundle
                // goes to webFragment when the URL is not an in-app deep link.
                interceptDeepLink(insideUrl = data?.getString("intent.extra.URL").orEmpty(), bundle = data) {
                    navigate(R.id.action_global_webFragment, data)
                }
            }

            EXTERNAL_WEB -> {
                // Without a URL under the EXTERNAL_WEB key this branch does nothing. An in-app
                // deep link is routed inside the app; anything else opens an ACTION_VIEW intent
                // that carries the redirect screen.
                data?.getString(EXTERNAL_WEB.toString())?.let { url ->
                    interceptDeepLink(
                        insideUrl = url,
                        bundle = data,
                        action = {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW).apply {
                                    this.data = Uri.parse(url)
                                    putExtra(
                                        "deeplink.redirect.from.screen",
                                        data.getString("deeplink.redirect.from.screen")
                                    )
                                })
                            } catch (e: Exception) {
                                // Any failure to start the external activity, such as no app
                                // handling the URI, is recorded and swallowed, so the user stays
                                // on the current screen.
                                crashlyticsWrapper.recordException(e)
                            }
                        }
                    )
                }
            }

            TRANCHE -> {
                navigate(R.id.creditTrancheFragment, data)
            }

            TRANCHE_TO_SAVE -> {
                navigate(R.id.creditTrancheSaveFragment, data)
            }

            FEEDBACK -> {
                navigate(R.id.action_global_feedbackFragment, data)
            }

            PRODUCT_REQUEST_RESULT -> {
                navigate(R.id.action_products_to_resultFragment, data)
            }

            OVERDRAFT_OFFER -> {
                navigate(R.id.action_mainScreen_to_overdraftOffer, data)
            }

            OVERDRAFT_OFFER_TO_INQUIRY_SAVE -> {
                navigate(R.id.action_overdraftOffer_to_InquirySaveFragment, data)
            }

            MAIN_TO_INQUIRY_SIGN -> {
                navigate(R.id.action_mainScreen_to_inquirySign, data)
            }

            INQUIRY_SIGN_TO_INQUIRY_CONTRACT_SIGN -> {
                navigate(R.id.action_inquirySign_to_inquiryContractSign, data)
            }

            TAX_BOX -> {
                navigate(R.id.action_global_taxBoxFragment, data)
            }

            TAX_BOX_SMS -> {
                navigate(R.id.action_taxBoxFragment_to_taxBoxSmsFragment, data)
            }

            INQUIRY_CONTRACT_TO_SMS_SIGN -> {
                navigate(R.id.action_inquiryContractSign_to_inquirySmsSignFragment, data)
            }

            INQUIRY_CANCEL -> {
                navigate(R.id.action_global_inquiryCancelFragment, data)
            }

            DEPOSIT_CREATE -> {
                navigate(R.id.action_global_depositCreateGraph, data)
            }

            DEPOSIT_CREATE_DETAILS_FROM_DEPOSIT_CREATE -> {
                navigate(R.id.action_depositCreate_to_depositCreateDetails, data)
            }

            DEPOSIT_SMS_FROM_DEPOSIT_CREATE_DETAILS -> {
                navigate(R.id.action_depositCreateDetails_to_DepositSms, data)
            }

            DEPOSIT_RESULT_FROM_DEPOSIT_SMS -> {
                navigate(R.id.action_depositSms_to_depositResult, data)
            }

            DEPOSIT_TERMINATE_SMS -> {
                navigate(R.id.action_terminateDepositFragment_to_terminateDepositSmsFragment, data)
            }

            DEPOSIT_REFILL -> {
                navigate(R.id.action_depositsFragment_to_depositRefillFragment, data)
            }

            DEPOSIT_REFILL_SMS -> {
                navigate(R.id.action_depositsRefillFragment_to_depositRefillSmsFragment, data)
            }

            SETTING -> {
                navigate(R.id.action_item_morel_to_settingsFragment, data)
            }

            ABOUT -> {
                navigate(R.id.action_item_more_to_aboutFragment, data)
            }

            TARIFF -> {
                navigate(R.id.action_item_more_to_tariffFragment, data)
            }

            PDF_VIEW -> {
                navigate(R.id.action_global_pdfViewerFragment, data)
            }

            PDF_PRINT_FORM -> {
                navigate(R.id.action_global_pdfPrintFormFragment, data)
            }

            DOCUMENTS -> {
                navigate(R.id.action_global_documentsFragment, data)
            }

            ATTACH_DOCUMENT -> {
                // Same flag as ATTACH_DOCUMENT_FROM_DEEPLINK, but here the non-flag path uses an
                // action from the item_more destination, so it needs that screen to be current.
                val actionId = if (featureFlagManager.isFeatureEnabled("android_mail_dialogs")) {
                    R.id.action_to_dialogsGraph
                } else {
                    R.id.action_item_more_to_appealFragment
                }
                navigate(resId = actionId, args = data)
            }

            HELP_SCREEN -> {
                navigate(R.id.action_global_helpFragment, data)
            }

            INVOICE_LIST -> {
                navigate(R.id.action_navigationFragment_to_invoiceListFragment, data)
            }

            INVOICE_DETAILS -> {
                navigate(R.id.action_invoiceListFragment_to_invoiceDetailsFragment, data)
            }

            VED_REQUEST -> {
                navigate(R.id.action_global_vedRequestGraph, data)
            }

            VED_REQUEST_SMS -> {
                navigate(R.id.action_vedProductFragment_to_vedProductSmsFragment, data)
            }

            SWIFT -> {
                navigate(R.id.action_global_swift, data)
            }

            SWIFT_SENDER_REQUISITES -> {
                navigate(R.id.action_swiftSenderFragment_to_swiftSenderRequisitesFragment, data)
            }

            SWIFT_RECIPIENT -> {
                navigate(R.id.action_swiftSenderFragment_to_swiftRecipientFragment, data)
            }

            BANKS_DICTIONARY -> {
                navigate(R.id.action_swiftRecipientFragment_to_banksDictionary, data)
            }

            FX_CONTROL -> {
                navigate(R.id.action_global_to_fx_control, data)
            }

            CURRENCY_EXCHANGE -> {
                navigate(R.id.action_global_currencyExchangeFragment, data)
            }

            CURRENCY_EXCHANGE_RESULT -> {
                navigate(R.id.action_currencyExchangeFragment_to_resultFragment, data)
            }

            CURRENCY_EXCHANGE_HISTORY -> {
                navigate(R.id.action_currencyExchangeFragment_to_historyFragment, data)
            }

            CURRENCY_EXCHANGE_TRANSACTION_DETAILS -> {
                navigate(R.id.action_historyFragment_to_transactionDetailsFragment, data)
            }

            CREDIT_REQUEST -> {
                navigate(R.id.action_global_creditBitGraph, data)
            }

            CREDIT_DETAILS_FROM_CREDITS -> {
                navigate(R.id.action_creditsFragment_to_creditDetailsFragment, data)
            }

            CREDIT_LIMITS_FROM_CREDITS -> {
                navigate(R.id.action_creditsFragment_to_creditLimitFragment, data)
            }

            CREDIT_REQUEST_RESULT -> {
                navigate(R.id.action_creditBidFragment_to_creditBidRequestFragment, data)
            }

            POLL -> {
                navigate(R.id.action_global_pollFragment, data)
            }

            SELECT -> navigate(R.id.action_global_selectFragment, data)

            LOADING_SELECT -> navigate(R.id.action_global_loadingSelectFragment, data)

            SMS_CONFIRM -> navigate(R.id.action_global_smsConfirmFragment, data)

            PAYMENT_SAVE_RESULT -> navigate(R.id.action_global_paymentSaveResultFragment, data)

            BANK_FILE_LIST -> navigate(R.id.action_accountFragment_to_bankFileListFragment, data)

            SETTINGS_TO_PINCODE_SETUP -> navigate(R.id.action_settingsFragment_to_settingPincodeFragment, data)

            PRODUCT_REQUEST -> navigate(R.id.action_global_productRequestGraph, data)

            FEATURE_TOGGLES -> navigate(R.id.action_item_more_to_featureTogglesFragment, data)

            IMPORT_ONE_S -> navigate(R.id.action_to_importOneSFragment, data)

            IMPORT_RESULT_FROM_IMPORT_ONE_S -> navigate(R.id.action_importOneS_to_ImportResultFragment, data)

            CANCEL_PAYMENT_SMS -> navigate(R.id.action_global_cancelPaymentSmsConfirmFragment, data)

            BILL_LIST -> navigate(resId = R.id.action_to_bill_list, data)

            ZKH_TYPE -> navigate(resId = R.id.action_payment_create_to_zkhTypeSelectFragment, data)

            ZKH_DETAILS -> navigate(resId = R.id.action_payment_create_to_zkhDetailsInputFragment, data)

            DEPOSIT_INFO -> navigate(resId = R.id.action_global_depositInfoFragment, data)

            DEPOSIT_OPERATIONS -> navigate(resId = R.id.action_global_depositOperationsFragment, data)

            ZKH_DETAILS_FROM_TYPE -> navigate(resId = R.id.action_zkhTypeSelect_to_zkhDetailsInputFragment, data)

            REPLENISH_BY_CARD -> navigate(R.id.action_accountsFragment_to_replenishByCardFragment, data)

            BILL_DETAILS_FRAGMENT -> navigate(R.id.action_to_billDetailsFragment, data)

            BILL_MAIN_FRAGMENT -> navigate(R.id.action_to_billMainFragment, data)

            BILL_SMS_FROM_BILL_MAIN_FRAGMENT -> navigate(R.id.action_paymentCreate_to_billSmsFragment, data)

            BILL_RESULT_FROM_BILL_SMS -> navigate(R.id.action_billSms_to_billResult, data)

            BILL_GOODS_CREATE_FRAGMENT -> navigate(R.id.action_paymentCreate_to_goodsCreateFragment, data)

            IMPORT_NETWORK_ERROR -> navigate(R.id.action_to_importNetworkErrorFragment, data)

            // These three types navigate the bottom navigation's controller found by
            // findBottomNavigationInMainScreenChildren, not the activity's navController. They
            // throw if the main screen's nested hosts are not present.
            ACCOUNTS_COMPOSITE_FRAGMENT -> findBottomNavigationInMainScreenChildren().navigate(
                R.id.action_to_AccountsCompositeFragment,
                data
            )

            DEPOSITS_FRAGMENT -> findBottomNavigationInMainScreenChildren().navigate(
                R.id.action_to_DepositsFragment,
                data
            )

            CREDITS_FRAGMENT -> findBottomNavigationInMainScreenChildren().navigate(
                R.id.action_to_CreditsFragment,
                data
            )

            VIRTUAL_CARD_LANDING -> navigate(R.id.action_global_virtualCardLandingGraph, data)

            VIRTUAL_CARD_PROCESSING -> navigate(R.id.action_to_virtualCardProcessingFragment, data)

            PRODUCTS_LIST -> navigate(R.id.action_global_productsListFragment, data)

            VIRTUAL_CARD_SMS_CONFIRM -> navigate(R.id.action_global_virtualCardSmsFragment, data)

            DEPOSIT_TERMINATE -> navigate(R.id.action_depositsFragment_to_terminateDepositFragment, data)

            PRODUCT_OFFER_INFO -> navigate(R.id.action_global_products_offer_info, data)

            VIRTUAL_CARD_REQUISITES -> navigate(R.id.action_to_virtualCardRequisitesSPAFragment, data)

            VIRTUAL_CARD_PIN_CODE -> navigate(R.id.action_to_virtualCardPinCodeSPAFragment, data)

            CORP_CASHBACK -> navigate(R.id.action_to_corpCashBackFragment, data)

            CORP_CASHBACK_SMS -> navigate(R.id.action_corpCardsCashback_to_corpCashbackSmsFragment, data)

            PAYROLL_PROJECT -> navigate(R.id.action_global_payroll_project, data)

            // Callers may pass their own animations for SBP registration. Without them the default
            // slide options apply.
            SBP_REGISTRATION -> navigate(
                resId = R.id.action_global_sbpRegistrationFragment,
                args = data,
                navOptions = navOptions ?: defaultNavigationOptions
            )

            SBP_REGISTRATION_SMS -> navigate(R.id.action_sbpRegistrationFragment_to_sbpRegistrationSmsFragment, data)

            SBP_STATUS_RESOLVER -> navigate(R.id.action_global_sbpStatusResolverFragment, data)

            SBP_QR -> navigate(
                resId = R.id.action_global_to_sbpQrFragment,
                args = data,
                navOptions = navOptions ?: defaultNavigationOptions
            )

            SBP_SERVICES -> navigate(
                resId = R.id.action_global_sbpServicesFragment,
                args = data,
                navOptions = navOptions ?: defaultNavigationOptions
            )

            SBP_NEW_MULTIPLE_QR -> navigate(R.id.action_global_sbpNewQrFragment, data)

            SBP_NEW_SINGLE_QR -> navigate(R.id.action_sbpQrFragment_to_sbpSingleFragment, data)

            SBP_PAYMENT_DETAILS -> navigate(R.id.action_sbpQrFragment_to_sbpPaymentDetailsFragment, data)

            SBP_REFUND -> navigate(R.id.action_sbpQrFragment_to_sbpRefundFragment, data)

            SBP_CANCEL_PAYMENT_SMS -> {
                navigate(R.id.action_sbpRefundFragment_to_cancelSbpPaymentSmsConfirmFragment, data)
            }

            SBP_QR_SINGLE -> navigate(R.id.action_sbpSingleFragment_to_sbpQrSingleFragment, data)

            SBP_B2B_REGISTRATION -> navigate(
                resId = R.id.action_global_sbpB2BRegistrationFragment,
                args = data,
                navOptions = navOptions ?: defaultNavigationOptions
            )

            SBP_B2B_REGISTRATION_SMS -> {
                navigate(R.id.action_sbpB2BRegistrationFragment_to_sbpB2BRegistrationSmsFragment, data)
            }

            SBP_B2B_OUTGOING_PAYMENTS -> navigate(R.id.action_global_to_sbpB2BOutgoingPaymentsFragment, data)

            ACCOUNTS_CREATE -> navigate(R.id.action_global_accountsCreateFragment, data)

            ACCOUNTS_CREATE_SMS -> {
                navigate(R.id.action_accountsCreateFragment_to_accountsCreateSmsFragment, data)
            }

            PAYROLL_PROJECT_EMPLOYEE_PAYMENT ->
                navigate(R.id.action_payroll_project_to_employee_payment_fragment, data)

            PAYROLL_PROJECT_EMPLOYEE_PAYMENT_SMS ->
                navigate(R.id.action_employee_payment_to_sms_fragment, data)

            SBP_FIXED_QR_LIST -> navigate(R.id.action_sbpQrFragment_to_sbpFixedQrFragment, data)

            SBP_UNIVERSAL_QR_LIST -> navigate(R.id.action_sbpQrFragment_to_sbpUniversalFragment, data)

            MESSAGE -> navigate(R.id.action_to_messageFragment, data)

            BALANCE_PERCENT -> navigate(R.id.action_global_balancePercent, data)

            BALANCE_TO_CHANGE_TARIFF -> navigate(R.id.action_balancePercentFragment_to_tariffFragment, data)

            BALANCE_PERCENT_SMS -> navigate(R.id.action_balancePercentFragment_to_BalancePercentSmsFragment, data)

            // Pushes navigationFragment with the NavController's own default options, whatever the
            // current destination.
            MAIN_SCREEN -> {
                navController.navigate(FrameworkR.id.navigationFragment)
            }

            ATTACH_DOCUMENT_FROM_DEEPLINK -> {
                // Uses global action ids, so the deep-link entry works from any destination. The
                // feature flag picks the dialogs graph over the appeal fragment.
                val actionId = if (featureFlagManager.isFeatureEnabled("android_mail_dialogs")) {
                    R.id.action_global_to_dialogsGraph
                } else {
                    R.id.action_global_to_appealFragment
                }
                navigate(actionId, data)
            }

            DIALOG_TOPICS -> navigate(R.id.action_to_dialogTopicsFragment, data)

            REFERENCES -> navigate(R.id.action_to_referencesFragment, data)

            APPEAL_SMS_CONFIRM -> navigate(R.id.action_appealMainFragment_to_appealSmsConfirmFragment, data)

            APPEAL_RESULT -> navigate(R.id.action_to_appealSendResultFragment, data)

            REFERENCES_SMS -> navigate(R.id.action_to_referencesSmsFragment, data)

            DIALOG -> navigate(R.id.action_to_dialogFragment, data)

            DIALOG_SMS_CONFIRM -> navigate(R.id.action_to_dialogSmsFragment, data)

            PAYROLL_PROJECT_REGISTRY_CREATED_INFO ->
                navigate(R.id.action_payroll_project_to_registry_info_created, data)

            PAYROLL_PROJECT_REGISTRY_SENT_INFO ->
                navigate(R.id.action_payroll_project_to_registry_info_sent, data)

            TAX_BOX_AUTOFILL -> navigate(R.id.action_global_taxBoxAutofillFragment, data)
            TAX_BOX_TO_AUTOFILL -> navigate(R.id.action_taxBoxFragment_to_taxBoxAutofillFragment, data)
            TAX_BOX_AUTOFILL_TO_SMS -> navigate(R.id.action_taxBoxAutofillFragment_to_taxBoxAutofillSmsFragment, data)
            TAX_BOX_AUTOFILL_TO_TAX_BOX -> navigate(R.id.action_taxBoxAutofillFragment_to_taxBoxFragment, data)

            PAYROLL_PROJECT_REGISTRY_CREATED_INFO_SMS ->
                navigate(R.id.action_registry_info_created_to_sms_fragment, data)
            PAYROLL_PROJECT_REGISTRY_PAYMENT_FROM_SMS ->
                navigate(R.id.action_registry_sms_to_payment_fragment, data)
            PAYROLL_PROJECT_REGISTRY_PAYMENT_FROM_SENT_INFO ->
                navigate(R.id.action_registry_info_sent_to_payment_fragment, data)
            PAYROLL_PROJECT_REGISTRY_PAYMENT_SMS ->
                navigate(R.id.action_registry_payment_to_sms_fragment, data)
            ROLES_ADD -> navigate(R.id.action_to_rolesGraph, data)
            // Shares its action id with DIALOG_SMS_CONFIRM, so both open the same SMS screen.
            ROLES_ADD_SMS_CONFIRM -> navigate(R.id.action_to_dialogSmsFragment, data)
            // Opens the roles application screen with a vertical slide-in and a fade, and reverses
            // both when popped.
            ROLES_ADD_APPLICATION -> navigate(
                resId = R.id.action_to_rolesApplicationFragment,
                args = data,
                navOptions = NavOptions.Builder()
                    .setEnterAnim(FrameworkR.anim.slide_in_up)
                    .setExitAnim(android.R.anim.fade_out)
                    .setPopEnterAnim(android.R.anim.fade_in)
                    .setPopExitAnim(FrameworkR.anim.slide_in_down)
                    .build()
            )
            CREDITS_OFFERS -> navigate(R.id.action_mainScreen_to_creditsOffers, data)
            CREDITS_OFFERS_TO_INFO -> navigate(R.id.action_credits_offers_to_info, data)
            CREDITS_OFFERS_INFO_TO_INQUIRY_SAVE -> navigate(R.id.action_global_to_inquirySaveFragment, data)
            PAYROLL_PROJECT_EMPLOYEE_EDIT_SMS -> navigate(R.id.action_payroll_project_to_employee_edit_sms_fragment, data)
        }.exhaustive
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP intents this runs when the activity is already on top. Chat is
     * handled as a non-first launch, so it pushes a new entry. Other extras are read, removed and
     * handed to the view model just as in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNavigateToChatIntent(intent, firstLaunch = false)
        intent?.let {
            viewModel.onIntentReceived(
                extractDeepLinkNavigationData(it),
                extractPushRequestId(it),
                extractDeeplinkIsAuthorization(it),
                extractDeeplinkRedirectFromScreen(it)
            )
        }
    }

    /**
     * Written before super so the value is in the Bundle Android keeps for recreation. Nothing is
     * stored unless a NewOrganizationEvent set lastEvent, and Event must be Parcelable for
     * putParcelable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        this.lastEvent?.also { outState.putParcelable(EXTRA_LAST_EVENT, it) }
        super.onSaveInstanceState(outState)
    }
}
