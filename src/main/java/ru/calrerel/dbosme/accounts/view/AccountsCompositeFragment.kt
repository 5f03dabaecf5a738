/*
 * Shows a client's accounts as a swipeable header pager with actions for each account, and hosts a
 * child navigation graph whose start screen is either the operations list or the tax-box actions
 * screen. Arguments written by getStartBundle are read in onAttach and handed once to the view
 * model in onStart. The view model answers through stateLiveData, which onNewState renders, and
 * through one-off events, which onNewEvent turns into navigator calls or a sheet. The fragment is
 * also the parent of its child screens and forwards their navigation and refresh requests to the
 * navigator or the view model. Poll, app-update and network listeners are added in onResume and
 * removed in onPause, while app bar listeners and the keyboard mode are set in onStart and undone
 * in onStop.
 */
package ru.calrerel.dbosme.accounts.view

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.math.BigDecimal
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.components.notifications.SnackbarNotificationView
import ru.telvolin.money.uikit.viewdata.notifications.Notification
import ru.telvolin.money.uikit.viewdata.notifications.NotificationSeverity
import ru.telvolin.money.uikit.viewdata.notifications.SnackbarViewData
import ru.calrerel.dbosme.accounts.R as AccountsR
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.databinding.FragmentAccountWithTaxBoxBinding
import ru.calrerel.dbosme.accounts.databinding.PartAccountActionsBinding
import ru.calrerel.dbosme.accounts.navigation.IAccountsNavigator
import ru.calrerel.dbosme.accounts.viewmodel.AccountsCompositeViewModel
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsFragment
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsParent
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.BindingDelegate
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.setDrawableRes
import ru.calrerel.dbosme.framework.utils.setTextColorRes
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.R as TemplateR
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

/**
 * Implements the parent interfaces of its child screens, so the operations and tax-box fragments
 * reach navigation and the view model through this instance.
 */
class AccountsCompositeFragment : Fragment(), OnBackListener, INavigateToPollFragment,
    AccountOperationsParent, TaxBoxActionsParent {

    /**
     * Assigned in onCreateView; every listener, posted runnable and onStop below reads views
     * through it.
     */
    private var binding: FragmentAccountWithTaxBoxBinding by BindingDelegate()
    private val viewModel: AccountsCompositeViewModel by viewModel()
    private val pollManager: IPollManager by inject()
    private val flexibleUpdateMonitor: IFlexibleUpdateMonitor by inject()
    /**
     * Koin's inject resolves lazily on first use, with the current context passed as the
     * definition parameter.
     */
    private val navigator: IAccountsNavigator by inject { parametersOf(context) }
    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Created per view in initAccountsPager; onPageScrolled, onPageSelected and onNewState read
     * its list and colorList, which are expected to line up index by index.
     */
    private lateinit var accountsAdapter: AccountsAdapter
    private lateinit var navController: NavController
    /**
     * Assigned by configureNavGraphStartDestination at the end of onViewCreated;
     * accountOperationFragment reads it, so that helper may only run after this assignment.
     */
    private lateinit var navHostFragment: NavHostFragment

    /**
     * Captured in onAttach and consumed by the first onStart, which passes them to the view model
     * and nulls them; every later onStart passes null for both.
     */
    private var initialAccountsList: List<ClientAccount>? = null
    private var initialSelectedAccount: ClientAccount? = null
    /**
     * Soft-input mode the window had before onStart switched it to adjust-pan, restored in onStop;
     * stays null if onStart had no activity.
     */
    private var originalSoftInputMode: Int? = null
    /**
     * Built in initSnackBar with the template-created message; onResume restarts its countdown
     * after a template is created.
     */
    private var snack: SnackbarNotificationView? = null
    /**
     * Becomes true once the analytics check in onNewState has run with a selected account from the
     * arguments, so the opened-account event goes out at most once per fragment instance.
     */
    private var openAccountFromMainAnalyticsShown: Boolean = false

    // Является ли AppBarLayout полностью показанным; от этого зависит доступность SwipeToRefresh
    private var isAppbarFullyVisible: Boolean = true
    // Обновляет элементы экрана при подключении к интернету
    private val subscribeConnection: () -> Unit = { viewModel.onInternetRestored() }
    /**
     * The attached context when it implements NetworkAvailableSubscriber; otherwise null, and the
     * internet-restored refresh is never subscribed.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    // используется для интерполяции между разными цветами заднего фона AppBarLayout во время свайпа счетов
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Stored so onStop removes exactly the instances onStart added; a new pair is created on every
     * onStart and both fields are nulled after removal.
     */
    private var appBarOnOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var appBarOnDrawListener: ViewTreeObserver.OnDrawListener? = null

    /**
     * Looked up in the host activity on first access; null when there is no activity or no such
     * view, which turns updateNavBar into a no-op.
     */
    private val bottomNavigationView by lazy {
        activity?.findViewById<BottomNavigationView>(
            R.id.fragment_nav_view
        )
    }

    /**
     * Receives the fragment itself as the parameter, whereas navigator receives the context.
     */
    private val onboardingNavigator: IOnboardingNavigator by inject {
        parametersOf(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The network subscription only happens when the host context implements the interface;
        // the subscriber is added in onResume and removed in onPause.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }

        // Read before any view exists, so the first onStart can hand the account list and
        // selection to the view model.
        initialAccountsList = getAccountsListExtra()
        initialSelectedAccount = getSelectedAccount()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applied on every view creation, before the layout is inflated.
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        binding = FragmentAccountWithTaxBoxBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and the adapter are set up before observers are registered; LiveData delivers
        // to viewLifecycleOwner only once it is started, after this method returns, so the nav
        // graph configured last is in place before the first onNewState.
        initClickListeners()
        initSnackBar()
        initAccountsPager()
        initBankFileBanner()
        initObservers()
        initToolbar()
        updateNavBar()
        configureNavGraphStartDestination()
    }

    /**
     * Called by the operations child when its list has loaded; passed straight to the view model.
     */
    override fun onOperationsLoaded() {
        viewModel.onOperationsLoaded()
    }

    override fun onStart() {
        super.onStart()
        // also yields the field's value before the lambda clears it, so the first onStart passes
        // the arguments read in onAttach and later calls pass null, for example after returning
        // from another screen.
        viewModel.onStart(
            initialAccountsList.also { initialAccountsList = null },
            initialSelectedAccount.also { initialSelectedAccount = null },
        )
        // Saves the current mode before switching to adjust-pan; onStop puts the saved value back.
        activity?.let {
            originalSoftInputMode = it.window.attributes.softInputMode
            it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // pull-to-refresh is enabled only at offset 0.
        val appBarOnOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            isAppbarFullyVisible = verticalOffset >= 0
            binding.swipeRefresh.isEnabled = isAppbarFullyVisible
            // With totalScrollRange 300, offset -120 gives 180, so the flag is true; offset -300
            // gives 0, so it is false only when the bar is fully collapsed.
            accountOperationFragment()?.setHideTopHeaderDividers(
                abs(verticalOffset) - binding.appBar.totalScrollRange != 0
            )
        }.also { this.appBarOnOffsetChangedListener = it }
        binding.appBar.addOnOffsetChangedListener(appBarOnOffsetChangedListener)
        // Runs before every draw of the view tree and forces the app bar's elevation back to zero
        // each time.
        val appBarOnDrawListener = ViewTreeObserver.OnDrawListener {
            ViewCompat.setElevation(binding.appBar, 0f)
        }.also { this.appBarOnDrawListener = it }
        binding.appBar.viewTreeObserver.addOnDrawListener(appBarOnDrawListener)
    }

    override fun onResume() {
        super.onResume()
        // The same subscribeConnection lambda instance is used here and in onPause, so unSubscribe
        // can match what subscribe added.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)

        // The result checks are registered again on every resume; a credit bid result reloads
        // accounts without the pull-to-refresh indicator.
        navigator.checkCreditBidResult(
            block = { viewModel.getAccounts(swipeToRefresh = false) }
        )
        // A successful payment cancel reloads accounts with the refresh flag set and clears the
        // child's stored operation element.
        navigator.checkPaymentCancelResult { checkCancelResult ->
            if (checkCancelResult) {
                viewModel.getAccounts(true)
                accountOperationFragment()?.clearOperationElementModel()
            }
        }
        // When a template was created, the snackbar built in initSnackBar is restarted after
        // TEMPLATE_SNACKBAR_DELAY ms; the coroutine runs in lifecycleScope, so it is cancelled if
        // the fragment is destroyed first.
        navigator.getTemplateResult { result ->
            if (result == TemplateResult.CREATED) {
                lifecycleScope.launch {
                    delay(TEMPLATE_SNACKBAR_DELAY)
                    snack?.restartCountdown()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirror of onResume: the same three registrations are undone so no callbacks reach the
        // fragment while it is paused.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    override fun onStop() {
        // Puts back the mode saved in onStart; skipped when nothing was saved.
        originalSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        binding.appBar.run {
            // Removes the listener instances stored in onStart; new ones are created on the next
            // onStart.
            removeOnOffsetChangedListener(appBarOnOffsetChangedListener)
            viewTreeObserver.removeOnDrawListener(appBarOnDrawListener)
        }
        appBarOnOffsetChangedListener = null
        appBarOnDrawListener = null
        super.onStop()
    }

    /**
     * While a sheet from a child screen is open, the fragment is removed from poll and update
     * prompts; onSheetClosed re-adds it, the same pair that showChooseReplenishmentMethodSheet
     * uses around its own sheet.
     */
    override fun onSheetShown() {
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    override fun onSheetClosed() {
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow, enabled in initToolbar, acts as the activity's back press.
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Gives the operations child the first say on back; when the current child is not an
     * operations fragment, true is returned.
     */
    override fun onBack(): Boolean {
        val fragment = accountOperationFragment()
        return fragment?.onBack() ?: true
    }

    /**
     * Reads the list through BundleCompat with an explicit class; null when there are no arguments
     * or no list under the key.
     */
    private fun getAccountsListExtra(): List<ClientAccount>? =
        arguments?.let {
            BundleCompat.getParcelableArrayList(it, INTENT_EXTRA_ACCOUNT_LIST, ClientAccount::class.java)
        }

    private fun initToolbar() {
        // The host must be an AppCompatActivity; the cast throws for any other activity.
        val activity = activity as AppCompatActivity
        // Needed so this fragment receives the home item in onOptionsItemSelected.
        setHasOptionsMenu(true)
        binding.bar.toolbar.visibility = View.VISIBLE
        activity.setSupportActionBar(binding.bar.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.title = activity.getString(AccountsR.string.account_title)
        // The bar itself is held: leaving the screen before the delay clears the binding.
        val appBar = binding.bar.appBarLayout
        // Runs TOOLBAR_ELEVATION_DELAY ms later on the main thread; the posted runnable is not
        // cancelled when the view goes away.
        Handler(Looper.getMainLooper()).postDelayed({
            appBar.elevation = 0f
        }, TOOLBAR_ELEVATION_DELAY)
    }

    private fun initObservers() {
        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again for each new view.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onNewState(it)
        }
        viewModel.event.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }
    }

    private fun initAccountsPager() {
        with(binding.accountDetails) {
            // A new adapter per view; onNewState fills it through update and empties it through
            // removeAll.
            accountsAdapter = AccountsAdapter(requireContext())
            pagerAccount.adapter = accountsAdapter
            // The three callbacks control, in turn, when pull-to-refresh is allowed, the header
            // colour during a swipe, and the selected account once a page settles.
            pagerAccount.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // обновление свайпом доступно только когда пейджер не листается и AppBar полностью виден
                    binding.swipeRefresh.isEnabled =
                        viewModel.isSwipeRefreshEnabled() && state == ViewPager.SCROLL_STATE_IDLE && isAppbarFullyVisible
                }

                // Example with three accounts: position 1 at offset 0.5 blends colours 1 and 2
                // half and half; position 2 is the last page and takes the else branch.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // задний фон AppBarLayout будет интерполировать между двумя цветами
                    // в зависимости от того, как пользователь смещает ViewPager

                    if (position < accountsAdapter.list.size - 1) {
                        // интерполировать между цветом сдвигаемого счета и следующего
                        val fromColor = accountsAdapter.colorList[position]
                        // Safe to index because position is below the last index of list, which
                        // colorList is expected to match in size.
                        val toColor = accountsAdapter.colorList[position + 1]
                        val colorInterpolation =
                            argbEvaluator.evaluate(positionOffset, fromColor, toColor) as Int
                        // The collapsing header and the toolbar get the same blended colour, so
                        // they move together while swiping.
                        binding.collapsingLayout.setBackgroundColor(colorInterpolation)
                        binding.bar.toolbar.setBackgroundColor(colorInterpolation)
                    } else {
                        // использовать цвет последнего счета
                        accountsAdapter.colorList.lastOrNull()?.let {
                            binding.collapsingLayout.setBackgroundColor(it)
                            binding.bar.toolbar.setBackgroundColor(it)
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Reports the new index to the view model; the indicator resize is posted
                    // HANDLER_DELAY ms later on the main thread.
                    viewModel.onAccountSwiped(position)
                    Handler(Looper.getMainLooper()).postDelayed({
                        pagerIndicator.resize()
                    }, HANDLER_DELAY)

                    // Closed accounts get a black up arrow and title, open ones white; the same
                    // colour is applied to both.
                    val backArrowColor = ContextCompat.getColor(
                        requireContext(),
                        if (accountsAdapter.list[position].isClosedAccount)
                            android.R.color.black
                        else
                            android.R.color.white
                    )
                    binding.bar.toolbar.apply {
                        navigationIcon?.colorFilter =
                            PorterDuffColorFilter(backArrowColor, PorterDuff.Mode.SRC_IN)
                        setTitleTextColor(backArrowColor)
                    }
                }
            })
        }
    }

    private fun initBankFileBanner() = with(binding.accountDetails.bankFileBannerLayout) {
        // A banner tap goes to the view model, which decides whether to emit
        // NavigateToBankFileList.
        root.setOnClickListener { viewModel.onBankFileBannerClicked() }
    }

    /**
     * Each action button only reports to the view model; the retry button reloads without the
     * pull-to-refresh indicator and pulling to refresh reloads with it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initClickListeners() = with(binding.accountDetails) {
        alert.setOnClickListener {
            viewModel.onOriginalRestrictionsClicked()
        }
        actions.specialAlert.setOnClickListener { viewModel.onSpecialRestrictionsClick() }
        with(actions) {
            deposit.setOnClickListener { viewModel.onDepositButtonClicked() }
            autofillButton.setOnClickListener { viewModel.onAutofillButtonClicked() }
            requisites.setOnClickListener { viewModel.onRequisitesButtonClicked() }
            statement.setOnClickListener { viewModel.onStatementButtonClicked() }
            cards.setOnClickListener { viewModel.onCardButtonClicked() }
        }
        binding.errorScreen.retry.setOnClickListener {
            viewModel.getAccounts(false)
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getAccounts(true)
        }
    }

    private fun initSnackBar() {
        // Built once per view over the root layout and bound to the template-created message with
        // a success icon; it is shown only through restartCountdown in onResume.
        snack = SnackbarNotificationView(binding.rootLayout).apply {
            bindData(SnackbarViewData(
                message = requireContext().getString(TemplateR.string.template_success_create_toast),
                content = Notification.ObjectIcon(NotificationSeverity.SUCCESS)
            ))
        }
    }

    /**
     * Turns each one-shot event from the view model into one navigator call, the replenishment
     * sheet, or a deferred statement update for the child screen.
     */
    fun onNewEvent(event: AccountsCompositeEvent) {
        when (event) {
            is AccountsCompositeEvent.NavigateToDeposit -> navigator.navigateToDeposit(
                event.accountNumber,
                event.currency,
                event.accountType
            )

            is AccountsCompositeEvent.NavigateToReplenishByCard -> navigator.navigateToReplenishByCard(
                event.accountNumber,
            )

            // The sheet pauses poll and update prompts while it is open; see
            // showChooseReplenishmentMethodSheet.
            AccountsCompositeEvent.ShowChooseReplenishmentMethodSheet -> {
                showChooseReplenishmentMethodSheet()
            }

            is AccountsCompositeEvent.NavigateToRequisites -> {
                // The third argument is true only for NALOG_RKO accounts; the fourth is always
                // false from this screen.
                navigator.navigateToRequisites(
                    event.accountNumber,
                    event.isAccountClosed,
                    event.accountType == AccountTypeCode.NALOG_RKO,
                    false,
                    event.currency,
                    event.accountType
                )
            }

            is AccountsCompositeEvent.NavigateToStatement -> {
                // The third argument is always false from this screen; the account's closed state
                // and currency are passed through.
                navigator.navigateToStatement(
                    event.accountNumber,
                    event.isAccountClosed,
                    false,
                    event.currencyCode,
                    event.accountType
                )
            }

            is AccountsCompositeEvent.NavigateToCorpCards -> navigator.navigateToCorpCards(
                event.accountNumber,
                event.cardAccountType
            )

            is AccountsCompositeEvent.NavigateToRestrictions -> navigator.navigateToRestrictions(
                event.restrictionFlow
            )

            is AccountsCompositeEvent.NavigateToBankFileList -> navigator.navigateToBankFileList(event.accountNumber)

            is AccountsCompositeEvent.UpdateStatement -> {
                // return leaves onNewEvent, so for NALOG_RKO accounts no statement update is
                // posted at all.
                if (event.selectedAccount.typeCode == AccountTypeCode.NALOG_RKO) return

                // Deferred HANDLER_DELAY ms, and the operations child is looked up when the
                // runnable runs; if the current child is not an operations fragment by then, the
                // update is dropped.
                Handler(Looper.getMainLooper()).postDelayed({
                    accountOperationFragment()?.setAccountAndUpdateStatement(
                        event.accountsList,
                        event.selectedAccount,
                        event.refresh,
                    )
                }, HANDLER_DELAY)
            }

            is AccountsCompositeEvent.NavigateToCardProductsList -> {
                navigator.navigateToCardProductsList(event.accountNumber)
            }

            AccountsCompositeEvent.NavigateToTaxBoxDeposit -> {
                navigator.navigateToTaxBoxDeposit()
            }

            AccountsCompositeEvent.NavigateToTaxBoxAutofill -> {
                navigator.navigateToTaxBoxAutofill()
            }

            is AccountsCompositeEvent.ShowOnboarding -> {
                // Uses the onboarding navigator, which was built with this fragment rather than
                // the context.
                onboardingNavigator.navigateToOnboarding(
                    onboardData = event.data,
                    onboardInfoList = event.list
                )
            }
        }.exhaustive
    }

    /**
     * Renders a full view state: loading shows skeletons and empties the pager; AccountsLoaded
     * fills the header, actions, banner and pager; every other state hides the content and shows
     * either an error screen or nothing.
     */
    fun onNewState(state: AccountsCompositeViewState) = with(binding.accountDetails) {
        val isLoading: Boolean = state is AccountsCompositeViewState.AccountsLoadingSkeleton

        if (isLoading) {
            bannerShimmer.visibility = View.VISIBLE
            accountHeaderSkeletons.visibility = View.VISIBLE
            // Emptying the adapter here means the next AccountsLoaded with a non-empty list always
            // differs from it, so accountsAdapterNeedsUpdate returns true and the pager is
            // refilled.
            accountsAdapter.removeAll()

            // если операции уже были загружены, очистите их
            accountOperationFragment()?.clearOperations()
        }

        // Every state sets the error screen, so a later non-error state clears a previous error
        // through NONE.
        val error = when (state) {
            AccountsCompositeViewState.FullScreenNetworkError -> ScreenError.NETWORK
            AccountsCompositeViewState.FullScreenGeneralError -> ScreenError.GENERAL
            else -> ScreenError.NONE
        }
        binding.errorScreen.setup(error, emptyString())

        if (state is AccountsCompositeViewState.AccountsLoaded) {
            bankFileBannerLayout.root.visibility = View.VISIBLE

            pagerAccount.visibility = View.VISIBLE

            pagerIndicator.visibility = mapViewVisibility(state.showPagerIndicator)
            // The indicator is told whether the selected account is closed.
            pagerIndicator.setClosedStatus(state.selectedAccount.isClosedAccount)

            // Runs on every loaded state, so the child start screen follows the type of the
            // currently selected account.
            configureNavGraphStartDestination()

            actions.actions.visibility = View.VISIBLE
            // Deposit is shown only for an open, non-foreign, non-tax-box account.
            actions.deposit.visibility = mapViewVisibility(
                !state.selectedAccount.isClosedAccount && !state.selectedAccount.isForeignAccount
                        && !state.selectedAccount.isTaxBoxAccount
            )
            // Autofill is the tax-box counterpart and shows only for an open tax-box account.
            actions.autofillButton.visibility = mapViewVisibility(
                state.selectedAccount.isTaxBoxAccount
                        && !state.selectedAccount.isClosedAccount
            )

            // Statement and requisites are hidden for tax-box accounts.
            actions.statement.visibility = mapViewVisibility(!state.selectedAccount.isTaxBoxAccount)
            actions.requisites.visibility = mapViewVisibility(!state.selectedAccount.isTaxBoxAccount)

            // Example: an account without cards, with other accounts still open and not special,
            // shows the button labelled create card; if all accounts are closed or the account is
            // special, the button is hidden.
            if (state.selectedAccount.hasCards) {
                actions.cards.visibility = View.VISIBLE
                actions.tvCards.text = getString(AccountsR.string.cards)
            } else {
                if (!state.allAccountsClosed && !state.selectedAccount.isSpecialAccount) {
                    actions.cards.visibility = View.VISIBLE
                    actions.tvCards.text = getString(AccountsR.string.create_card)
                } else {
                    actions.cards.visibility = View.GONE
                }
            }

            // These two checks run after the cards logic and hide the button for foreign and
            // tax-box accounts whatever was decided above.
            if (state.selectedAccount.isForeignAccount) actions.cards.visibility = View.GONE
            if (state.selectedAccount.isTaxBoxAccount) actions.cards.visibility = View.GONE

            actions.imgStatement.setDrawableRes(state.accountActionsState.statementRes)
            actions.imgRequisites.setDrawableRes(state.accountActionsState.requisitesRes)
            actions.imgCards.setDrawableRes(state.accountActionsState.cardsRes)

            // Action backgrounds, icons and text colours all come from accountActionsState.
            val actionsState = ContextCompat.getDrawable(
                requireContext(),
                state.accountActionsState.actionsBackground
            )
            actions.statement.background = actionsState
            actions.requisites.background = actionsState
            actions.cards.background = actionsState

            actions.tvStatement.setTextColorRes(state.accountActionsState.actionsTextColor)
            actions.tvRequisites.setTextColorRes(state.accountActionsState.actionsTextColor)
            actions.tvCards.setTextColorRes(state.accountActionsState.actionsTextColor)

            // Shows or hides the blocked-amount alert for special accounts.
            blockedAmountActionForSpecialAccount(actions, state.selectedAccount)
            alert.visibility = mapViewVisibility(state.showAccountRestrictionsMessage)

            // обновление свайпом доступно, только если AppBar полностью виден
            binding.swipeRefresh.run {
                // Only the app bar position gates pull-to-refresh here; the pager scroll state is
                // checked in onPageScrollStateChanged.
                isEnabled = isAppbarFullyVisible
                isRefreshing = state.isSwipeRefreshActive
            }

            // The adapter, current page, header colour and indicator are touched only when the
            // account list itself changed, not on every state.
            if (accountsAdapterNeedsUpdate(state)) {
                accountsAdapter.update(state.list, requireContext())

                if (pagerAccount.currentItem != state.selectedAccountPosition) {
                    // Jumps without animation, so no scroll animation runs.
                    pagerAccount.setCurrentItem(state.selectedAccountPosition, false)
                }

                // Sets the header colour directly for the selected account, without waiting for
                // onPageScrolled.
                val backgroundColor =
                    ContextCompat.getColor(requireContext(), state.selectedAccount.accountColor)
                binding.collapsingLayout.setBackgroundColor(backgroundColor)

                pagerIndicator.resize()

                // Runs only until a selected account is found in the arguments; if the arguments
                // have none, the check is repeated on each list change.
                if (openAccountFromMainAnalyticsShown.not()) {
                    getSelectedAccount()?.let { selectedAccount ->
                        val selectedAccountIndex =
                            state.list.indexOfFirst { it.number == selectedAccount.number }

                        // If the argument account's number is not in the list, no page is set and
                        // no event is sent, yet the flag below still becomes true.
                        if (selectedAccountIndex >= 0) {
                            pagerAccount.currentItem = selectedAccountIndex

                            openedAccountSendAnalytics(state.list[selectedAccountIndex].hasCards)
                        }
                        openAccountFromMainAnalyticsShown = true
                    }
                }
            }

            // A null banner hides the layout; otherwise its title and subtitle are filled in.
            when (val bankFileBanner = state.bankFileBanner) {
                null -> bannerLayout.visibility = View.GONE

                else -> {
                    bannerLayout.visibility = View.VISIBLE
                    bankFileBannerLayout.run {
                        title.text = bankFileBanner.title
                        subtitle.text = bankFileBanner.subtitle
                    }
                }
            }

        } else {
            // Outside AccountsLoaded the header falls back to the primary dark colour and the
            // content is hidden, while pull-to-refresh stays enabled and is stopped.
            binding.collapsingLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            bankFileBannerLayout.root.visibility = View.GONE
            pagerAccount.visibility = View.INVISIBLE
            pagerIndicator.visibility = View.INVISIBLE
            actions.actions.visibility = View.INVISIBLE
            alert.visibility = View.GONE
            binding.swipeRefresh.run {
                isEnabled = true
                isRefreshing = false
            }
        }

        // Skeletons show only in the loading state and are hidden in every other state.
        if (!isLoading) {
            bannerShimmer.visibility = View.INVISIBLE
            accountHeaderSkeletons.visibility = View.INVISIBLE
        }
    }

    /**
     * Проверяет, отличается ли список счетов в адаптере ([AccountsAdapter]) от списка в состоянии.
     */
    private fun accountsAdapterNeedsUpdate(state: AccountsCompositeViewState.AccountsLoaded): Boolean {
        // Compares the two lists element by element with equals; a size mismatch returns true at
        // once. Example: [A, B] against [A, B2] returns true at index 1; two empty lists return
        // false.
        val adapterList: List<ClientAccount> = accountsAdapter.list
        val stateList: List<ClientAccount> = state.list

        if (adapterList.size != stateList.size) return true
        for (index in adapterList.indices) {
            if (adapterList[index] != stateList[index]) {
                return true
            }
        }

        return false
    }

    private fun openedAccountSendAnalytics(hasCards: Boolean) {
        // No event is sent for RKO_CUR and RKO_CUR_LOCK; the type comes from the view model's
        // selection, and hasCards picks one of two fixed event names.
        if (viewModel.getSelectedAccountType() != AccountTypeCode.RKO_CUR &&
            viewModel.getSelectedAccountType() != AccountTypeCode.RKO_CUR_LOCK
        ) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    if (hasCards) "\u0421\u0447\u0435\u0442_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f \u0441\u043e \u0441\u0447\u0435\u0442\u043e\u043c_\u0421\u0447\u0435\u0442 \u041a\u0430\u0440\u0442\u043e\u0447\u043d\u044b\u0439_-_\u043f\u043e\u043a\u0430\u0437"
                    else "\u0421\u0447\u0435\u0442_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f \u0441\u043e \u0441\u0447\u0435\u0442\u043e\u043c_\u0421\u0447\u0435\u0442\u0430 \u0420\u0430\u0441\u0447\u0435\u0442\u043d\u044b\u0439_-_\u043f\u043e\u043a\u0430\u0437"
                )
            )
        }
    }

    override fun navigateToFilter() {
        navigator.navigateToFilter()
    }

    override fun navigateToPdfView(accountNumber: String, title: String) {
        // The remaining arguments are fixed for this screen: true, two nulls and false.
        navigator.navigateToPdfView(accountNumber, title, true, null, null, false)
    }

    override fun navigateToWebNews(title: String, url: String) {
        navigator.navigateToWebNews(title, url)
    }

    override fun navigateToPdfNews(newsId: String, title: String, url: String) {
        navigator.navigateToPdfNews(newsId, title, url)
    }

    override fun navigateToPaymentDetails(
        accountNumber: String,
        isClosed: Boolean,
        operationId: String,
        currency: CurrencyCode,
        accountType: AccountTypeCode
    ) {
        navigator.navigateToPaymentDetails(
            paymentId = accountNumber,
            ingoing = isClosed,
            currency = currency,
            accountType = accountType,
            navigationSource = operationId,
        )
    }

    override fun navigateToPoll(pollId: String) {
        navigator.navigateToPollFragment(pollId)
    }

    override fun navigateToDocumentRepeat(type: ScriptType, document: RepeatedDocument) {
        navigator.navigateToDocumentRepeat(type, document)
    }

    override fun navigateToTemplateCreate(model: TemplateTransportModel) {
        navigator.navigateToTemplateCreate(model)
    }

    /**
     * Child refresh and job control requests go straight to the view model.
     */
    override fun hideSwipeToRefresh() {
        viewModel.hideSwipeToRefresh()
    }

    override fun cancelCurrentJobs() {
        viewModel.cancelCurrentJobs()
    }

    override fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData) {
        navigator.navigateToCancelPaymentSms(data)
    }

    override fun navigateToTaxBoxOperationHistory() {
        // Uses the start arguments, not the current state, so history opens with the list and
        // selection the screen was opened with; nothing happens if either is null, including an
        // empty list, for which getSelectedAccount returns null.
        val accountsList = getAccountsListExtra()
        val selectedAccount = getSelectedAccount()

        if (accountsList != null && selectedAccount != null) {
            navigator.navigateToTaxBoxOperationHistory(accountsList, selectedAccount)
        }
    }

    override fun navigateToTaxBoxRequisites() {
        // Tax-box requisites and statement go through the same view model handlers as the action
        // buttons, so they arrive back as NavigateToRequisites or NavigateToStatement events.
        viewModel.onRequisitesButtonClicked()
    }

    override fun navigateToTaxBoxStatement() {
        viewModel.onStatementButtonClicked()
    }

    override fun navigateToTaxBoxInformation() {
        navigator.navigateToTaxBoxInformation()
    }

    /**
     * Looks up the nav host on each call, inflates a fresh graph, picks its start destination and
     * sets it on the controller; called from onViewCreated and on every loaded state.
     */
    private fun configureNavGraphStartDestination() {
        navHostFragment =
            childFragmentManager.findFragmentById(AccountsR.id.fragment_container_accounts) as NavHostFragment

        navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(AccountsR.navigation.nav_graph_accounts_bottom)

        // Loaded state: taxBoxActionsFragment when the selected account is a tax box. Otherwise
        // the account from the arguments decides: NALOG_RKO gives taxBoxActionsFragment, any other
        // type or no account gives operationsFragment.
        val startDestination: Int = when (val state = viewModel.state) {
            is AccountsCompositeViewState.AccountsLoaded -> findIdByState(state)
            else -> getSelectedAccount()?.let { account ->
                when (account.typeCode) {
                    AccountTypeCode.NALOG_RKO -> AccountsR.id.taxBoxActionsFragment
                    else -> AccountsR.id.operationsFragment
                }
            } ?: AccountsR.id.operationsFragment
        }

        navGraph.setStartDestination(startDestination)
        // The graph is set with no start arguments.
        navController.setGraph(navGraph, null)
    }

    /**
     * Null when the nav host is not added or its first child is not an operations fragment, for
     * example while the tax-box actions screen is shown.
     */
    private fun accountOperationFragment(): AccountOperationsFragment? {
        if (!navHostFragment.isAdded) return null
        return navHostFragment.childFragmentManager.fragments.firstOrNull() as? AccountOperationsFragment
    }

    /**
     * Uses the isTaxBoxAccount flag, whereas the non-loaded path in
     * configureNavGraphStartDestination checks the NALOG_RKO type code.
     */
    private fun findIdByState(state: AccountsCompositeViewState.AccountsLoaded) = when {
        state.selectedAccount.isTaxBoxAccount -> AccountsR.id.taxBoxActionsFragment
        else -> AccountsR.id.operationsFragment
    }

    private fun showChooseReplenishmentMethodSheet() {
        // Prompts are paused while the sheet is open; onDismiss re-adds the fragment, matching
        // onSheetShown and onSheetClosed.
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
        ChooseReplenishmentMethodSheet.show(
            context = requireContext(),
            onReplenishByCard = { viewModel.onReplenishByCardButtonClicked() },
            onReplenishByQr = { viewModel.onReplenishByQrButtonClicked() },
            onDismiss = {
                pollManager.setGeneralPollCallingFragment(this)
                flexibleUpdateMonitor.setCurrentFragment(this)
            },
        )
    }

    private fun blockedAmountActionForSpecialAccount(
        binding: PartAccountActionsBinding,
        account: ClientAccount
    ) = with(binding) {
        // Only special accounts show the blocked-amount alert; for any other account it is hidden.
        if (account.isSpecialAccount) {
            specialAlert.visibility = mapViewVisibility(true)
            // With blockedAmount null, the text shows zero formatted in the account's currency,
            // the alert is not clickable and the icon is hidden.
            tvBlockedAmount.text = account.blockedAmount ?: CurrencyUtils.combineWithCurrency(
                account.currency,
                BigDecimal.ZERO
            )
            specialAlert.isClickable = account.blockedAmount != null
            imgBlockedAmount.visibility = mapViewVisibility(account.blockedAmount != null)
        } else {
            specialAlert.visibility = mapViewVisibility(false)
        }
    }

    /**
     * Marks the main item as checked in the activity's bottom navigation; every step is skipped
     * when the view or item is missing.
     */
    private fun updateNavBar() {
        val navigationMenu = bottomNavigationView?.menu
        val menuItem = navigationMenu?.findItem(R.id.item_main)
        menuItem?.isChecked = true
    }

    companion object {
        /**
         * The same keys are used for writing in getStartBundle and for reading in
         * getAccountsListExtra and getSelectedAccount.
         */
        private const val INTENT_EXTRA_SELECTED_ACCOUNT = "intent.extra.SELECTED_ACCOUNT"
        private const val INTENT_EXTRA_ACCOUNT_LIST = "intent.extra.ACCOUNT_LIST"
        /**
         * Delays in milliseconds for posted runnables and the template snackbar.
         */
        private const val HANDLER_DELAY = 100L
        private const val TEMPLATE_SNACKBAR_DELAY = 500L
        private const val TOOLBAR_ELEVATION_DELAY = 500L

        /**
         * Builds the arguments this fragment reads in onAttach; selectedAccount may be null.
         */
        fun getStartBundle(
            selectedAccount: ClientAccount?,
            accountsList: List<ClientAccount>
        ): Bundle {
            return Bundle().apply {
                putParcelable(INTENT_EXTRA_SELECTED_ACCOUNT, selectedAccount)
                // Copied into an ArrayList because the Bundle call takes an ArrayList.
                putParcelableArrayList(INTENT_EXTRA_ACCOUNT_LIST, ArrayList(accountsList))
            }
        }

        /**
         * Returns the argument account only when the argument list is present and non-empty;
         * otherwise null, even if a selected account was stored.
         */
        fun AccountsCompositeFragment.getSelectedAccount(): ClientAccount? {
            var selectedAccount: ClientAccount? = null
            val accountsList = getAccountsListExtra()

            if (accountsList != null && accountsList.isNotEmpty()) {
                selectedAccount = arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        INTENT_EXTRA_SELECTED_ACCOUNT,
                        ClientAccount::class.java
                    )
                }
            }

            return selectedAccount
        }
    }
}
