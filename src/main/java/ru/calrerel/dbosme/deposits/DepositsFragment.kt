/*
 * Shows a screen of client accounts in a horizontal pager, with details, actions and status badges
 * for the selected deposit, plus a full-screen error view. The fragment sends clicks, pager swipes
 * and refreshes to the injected DepositsViewModel, which is built from the arguments written by
 * getStartBundle. It observes the view model's state and event LiveData: onNewState redraws the
 * views and onNewEvent turns each event into a single navigator call. While resumed and while no
 * sheet is shown, the fragment is registered with the network subscriber, poll manager and update
 * monitor; onPause and onSheetShown remove it again. The binding from onCreateView and the adapter
 * from initAccountsPager must exist before the observers deliver any state.
 */
package ru.calrerel.dbosme.deposits

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.DepositAccountData
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.databinding.FragmentDepositsBinding
import ru.calrerel.dbosme.accounts.navigation.IAccountsNavigator
import ru.calrerel.dbosme.accounts.view.AccountsAdapter
import ru.calrerel.dbosme.accounts_with_deposits.view.AccountOperationsParent
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import java.util.UUID

class DepositsFragment : Fragment(), INavigateToPollFragment, AccountOperationsParent {

    /**
     * Koin's inject is lazy, so the arguments are read when the view model is first used, in
     * onViewCreated. The four parameters are positional and must keep the order the view model
     * definition expects. Each companion getter throws IllegalArgumentException if its argument is
     * missing.
     */
    private val viewModel: DepositsViewModel by inject {
        parametersOf(
            activity,
            getDepositListExtra(this),
            getAccountNumber(this),
            getNavigationId(this)
        )
    }

    /**
     * Receives this fragment as the general poll caller in onResume and onSheetClosed, and loses
     * it in onPause and onSheetShown.
     */
    private val pollManager: IPollManager by inject()
    private val flexibleUpdateMonitor: IFlexibleUpdateMonitor by inject()
    /**
     * Built lazily with the fragment's context. It is first used in onResume or when an event
     * arrives, so the fragment is attached by then.
     */
    private val navigator: IAccountsNavigator by inject { parametersOf(context) }
    /**
     * The lookup runs once on first access and its result is cached, including null when there is
     * no activity or no such view. All uses go through safe calls, so a missing view just skips
     * them.
     */
    private val bottomNavigationView: BottomNavigationView? by lazy {
        activity?.findViewById(R.id.fragment_nav_view)
    }

    /**
     * Kept in a field so that onPause passes unSubscribe the same lambda instance that onResume
     * passed to subscribe.
     */
    private val subscribeConnection = { viewModel.onInternetRestored() }

    /**
     * Assigned in onCreateView; every other method touches it only after that.
     */
    private lateinit var binding: FragmentDepositsBinding
    /**
     * Created in initAccountsPager. onNewState reads its list, so the pager has to be set up
     * before the observers are registered.
     */
    private lateinit var accountsAdapter: AccountsAdapter
    /**
     * Set only when the host context implements NetworkAvailableSubscriber. Otherwise it stays
     * null and the subscribe calls are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    private val onboardingNavigator: IOnboardingNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDepositsBinding.inflate(inflater, container, false)
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return binding.root
    }

    /**
     * Each listener only notifies the view model. Any visible result comes back later through
     * stateLiveData or event.
     */
    private fun initClickListeners() {
        binding.depositDetails.alert.setOnClickListener {
            viewModel.onRestrictionsClicked()
        }
        // The error screen's retry button and pull-to-refresh both start the same reload.
        binding.errorScreen.retry.setOnClickListener {
            viewModel.updateDeposits()
        }
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.updateDeposits()
        }

        with(binding.depositAccountSheet) {
            info.setOnClickListener {
                viewModel.onDepositInfoClicked()
            }
            requisites.setOnClickListener {
                viewModel.onDepositRequisitesClicked()
            }
            statement.setOnClickListener {
                viewModel.onDepositStatementClicked()
            }
            operationsHistory.setOnClickListener {
                viewModel.onDepositOperationsClicked()
            }
            actionTerminate.setOnClickListener {
                viewModel.onTerminateDepositClicked()
            }
            actionRefill.setOnClickListener {
                viewModel.onRefillDepositClicked()
            }
        }
    }

    private fun setupToolbar() {
        setHasOptionsMenu(true)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.title = emptyString()
    }

    private fun initAccountsPager() {
        val descriptionData = binding.depositDetails
        accountsAdapter = AccountsAdapter(requireContext())
        descriptionData.pagerAccount.adapter = accountsAdapter
        descriptionData.pagerAccount.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Refresh is enabled only if the view model allows it and the pager is idle. For
                // example, state SCROLL_STATE_DRAGGING disables it for the whole swipe, and going
                // back to SCROLL_STATE_IDLE restores the view model's value.
                binding.swipeRefresh.isEnabled =
                    viewModel.isSwipeRefreshEnabled() && state == ViewPager.SCROLL_STATE_IDLE
            }

            override fun onPageSelected(position: Int) {
                // The view model gets the new position and sends back state for the selected
                // account. The indicator resize is posted DELAY (100 ms) later on the main looper,
                // so it runs after the current page-change handling ends.
                viewModel.onAccountSwiped(position)
                Handler(Looper.getMainLooper()).postDelayed({
                    descriptionData.pagerIndicator.resize()
                }, DELAY)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
    }

    private fun initObservers() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onNewState(it) }
        viewModel.event.observe(viewLifecycleOwner) { onNewEvent(it) }
    }

    /**
     * Each event goes to exactly one navigator call, with the event's fields passed through
     * unchanged. The third argument of navigateToRequisites is always false here.
     */
    internal fun onNewEvent(event: DepositsViewModel.DepositsEvent) {
        when (event) {
            is DepositsViewModel.DepositsEvent.NavigateToReplenishByCard -> {
                navigator.navigateToReplenishByCard(event.accountNumber)
            }
            is DepositsViewModel.DepositsEvent.NavigateToDeposit -> {
                navigator.navigateToDeposit(
                    event.accountNumber,
                    event.currency,
                    event.accountType
                )
            }
            is DepositsViewModel.DepositsEvent.NavigateToRequisites -> {
                navigator.navigateToRequisites(
                    event.accountNumber,
                    event.isAccountClosed,
                    false,
                    event.isDepositAccount,
                    event.currency,
                    event.accountType
                )
            }
            is DepositsViewModel.DepositsEvent.NavigateToStatement -> {
                navigator.navigateToStatement(
                    event.accountNumber,
                    event.isAccountClosed,
                    event.isDepositAccount,
                    event.currencyCode,
                    event.accountType
                )
            }
            is DepositsViewModel.DepositsEvent.NavigateToCorpCards -> {
                navigator.navigateToCorpCards(event.accountNumber, event.cardAccountType)
            }
            is DepositsViewModel.DepositsEvent.NavigateToRestrictions -> {
                navigator.navigateToRestrictions(event.restrictionFlow)
            }

            is DepositsViewModel.DepositsEvent.NavigateToCreditBid -> {
                navigator.navigateToCreditBidForResult(event.accountNumber)
            }

            is DepositsViewModel.DepositsEvent.NavigateToBankFileList -> {
                navigator.navigateToBankFileList(event.accountNumber)
            }
            is DepositsViewModel.DepositsEvent.NavigateToDepositInfo -> {
                navigator.navigateToDepositInfo(event.accountNumber, event.depositId)
            }
            is DepositsViewModel.DepositsEvent.NavigateToDepositOperationHistory -> {
                navigator.navigateToDepositOperations(event.accountsList, event.selectedAccount)
            }
            is DepositsViewModel.DepositsEvent.NavigateToTerminateDeposit -> {
                navigator.navigateToTerminateDeposit(event.depositId, event.agreementNumber)
            }
            is DepositsViewModel.DepositsEvent.NavigateToRefillDeposit -> {
                navigator.navigateToRefillDeposit(
                    event.depositId,
                    event.agreementNumber,
                    event.rate
                )
            }

            is DepositsViewModel.DepositsEvent.ShowOnboarding -> {
                onboardingNavigator.navigateToOnboarding(
                    onboardData = event.data,
                    onboardInfoList = event.list
                )
            }
        }.exhaustive
    }

    internal fun onNewState(state: DepositsViewModel.DepositsViewState) {

        binding.errorScreen.apply {
            // Only the two full-screen error states pick an error type. Every other state,
            // including DepositsLoaded, sets up the error screen with NONE, so it is reset on each
            // state.
            val type = when (state) {
                DepositsViewModel.DepositsViewState.FullScreenGeneralError -> ScreenError.GENERAL
                DepositsViewModel.DepositsViewState.FullScreenNetworkError -> ScreenError.NETWORK
                else -> ScreenError.NONE
            }
            setup(screenError = type, errorText = emptyString())
        }

        val depositDetails = binding.depositDetails
        with(depositDetails) {
            when (state) {
                is DepositsViewModel.DepositsViewState.DepositsLoaded -> {
                    // Sets refresh on for a loaded state. The pager scroll listener may later
                    // change this using isSwipeRefreshEnabled and the scroll state.
                    binding.swipeRefresh.isEnabled = true
                    depositDetails.pagerAccount.visibility = View.VISIBLE
                    depositDetails.pagerIndicator.visibility =
                        this@DepositsFragment.mapViewVisibility(state.showPagerIndicator)
                    // The indicator is told whether the selected account is closed, so it can show
                    // that state.
                    depositDetails.pagerIndicator.setClosedStatus(state.selectedDepositAccount.isClosedAccount)

                    // The deposit data is used only for deposit accounts. For any other selected
                    // account this block is skipped, and the sheet, name, info views and badges
                    // are hidden instead.
                    val depositAccountData = state.selectedDepositAccount.depositAccountData.takeIf {
                        state.selectedDepositAccount.isDepositAccount
                    }
                    depositAccountData?.let { depositData ->
                        with(binding.depositAccountSheet) {
                            depositSheetRoot.visibility = View.VISIBLE
                            // The name view is shown only when the deposit type has a name. The
                            // text is assigned either way, so a null name leaves a hidden view
                            // with no text.
                            val showDepositName = depositData.depositTypeName != null
                            binding.depositName.visibility =
                                this@DepositsFragment.mapViewVisibility(showDepositName)
                            binding.depositName.text = depositData.depositTypeName

                            // The format functions are extensions declared inside the companion
                            // object, so they can only be called with the companion as a receiver,
                            // as with(companion) provides. Each returns a nullable value, and
                            // those values drive the visibility checks below.
                            val companion = DepositAccountData.Companion
                            val endDate = with(companion) { depositData.formatEndDate() }
                            val rate = with(companion) { depositData.formatRate() }
                            val percentageAmount = with(companion) { depositData.formatPercentageAmount() }

                            actionsTitle.visibility =
                                if (depositData.showActions) View.VISIBLE else View.GONE
                            actionInfoCard.visibility =
                                if (depositData.refillDescription != null) View.VISIBLE else View.GONE
                            actionInfoCardText.text = depositData.refillDescription

                            // The sign error and the two action buttons depend on the user's
                            // signing right in opposite ways. For example, if showActions is true
                            // and canUserSignActions is false, the error is shown and both refill
                            // and terminate are hidden, whatever their own flags say.
                            signError.signErrorContainer.visibility =
                                if (depositData.showActions && !viewModel.canUserSignActions()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            actionRefill.visibility =
                                if (depositData.showRefillButton && viewModel.canUserSignActions()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            actionTerminate.visibility =
                                if (depositData.showEarlyTerminate && viewModel.canUserSignActions()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            // The info entry needs both a type name and a formatted rate; if
                            // either is null it is hidden.
                            info.visibility =
                                if (depositData.depositTypeName != null && rate != null) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            with(depositDetails.depositInfo) {
                                // The block is shown if at least one of the three values is
                                // present, and each value and its label are toggled together. For
                                // example, with endDate set and rate and percentageAmount null,
                                // the block shows only the end date row.
                                root.visibility =
                                    View.VISIBLE.takeIf { endDate != null || rate != null || percentageAmount != null }
                                        ?: View.GONE
                                this.endDate.text = endDate
                                this.endDate.visibility =
                                    View.VISIBLE.takeIf { endDate != null } ?: View.GONE
                                this.endDateLabel.visibility =
                                    View.VISIBLE.takeIf { endDate != null } ?: View.GONE
                                this.rate.text = rate
                                this.rate.visibility =
                                    View.VISIBLE.takeIf { rate != null } ?: View.GONE
                                this.rateLabel.visibility =
                                    View.VISIBLE.takeIf { rate != null } ?: View.GONE
                                this.percentageAmount.text = percentageAmount
                                this.percentageAmount.visibility =
                                    View.VISIBLE.takeIf { percentageAmount != null } ?: View.GONE
                                this.percentageAmountLabel.visibility =
                                    View.VISIBLE.takeIf { percentageAmount != null } ?: View.GONE
                            }
                            // Each pending badge follows its own flag in the deposit data, so both
                            // can be shown at the same time.
                            depositDetails.refillPendingBadge.visibility = if (
                                depositData.showRefillPendingBadge
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            depositDetails.terminationPendingBadge.visibility = if (
                                depositData.showTerminationPendingBadge
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                    // Resets everything the block above may have shown, so views from an earlier
                    // deposit don't stay visible after swiping to another account.
                    if (depositAccountData == null) {
                        binding.depositAccountSheet.depositSheetRoot.visibility = View.GONE
                        binding.depositName.visibility = View.GONE
                        depositInfo.root.visibility = View.GONE
                        depositDetails.refillPendingBadge.visibility = View.GONE
                        depositDetails.terminationPendingBadge.visibility = View.GONE
                    }
                    depositDetails.alert.visibility =
                        this@DepositsFragment.mapViewVisibility(state.showDepositRestrictionsMessage)

                    // Follows the state's flag, so the spinner stops when the view model reports
                    // that the reload has ended.
                    binding.swipeRefresh.isRefreshing = state.isSwipeRefreshActive

                    // The adapter is refilled only when the account list really changed, so
                    // repeated states with the same list don't rebuild the pages.
                    if (accountsAdapterNeedsUpdate(state)) {
                        accountsAdapter.update(state.list, requireContext())
                        // The jump has no animation and happens only if the position differs.
                        // ViewPager then calls onPageSelected, so onAccountSwiped gets the same
                        // position back.
                        if (depositDetails.pagerAccount.currentItem != state.selectedDepositPosition) {
                            depositDetails.pagerAccount.setCurrentItem(
                                state.selectedDepositPosition,
                                false
                            )
                        }
                        depositDetails.pagerIndicator.resize()
                    }
                }
                else -> {
                    // Any state that is not loaded hides the details, badges and sheet. The pager
                    // and its indicator become INVISIBLE rather than GONE, so they keep their
                    // space. Refresh is turned off and any running spinner is stopped.
                    depositInfo.root.visibility = View.GONE
                    binding.depositName.visibility = View.GONE
                    binding.depositAccountSheet.depositSheetRoot.visibility = View.GONE
                    depositDetails.pagerAccount.visibility = View.INVISIBLE
                    depositDetails.pagerIndicator.visibility = View.INVISIBLE
                    depositDetails.alert.visibility = View.GONE
                    binding.swipeRefresh.isEnabled = false
                    binding.swipeRefresh.isRefreshing = false
                    depositDetails.refillPendingBadge.visibility = View.GONE
                    depositDetails.terminationPendingBadge.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Compares the lists by size, then element by element with equals in index order, and stops at
     * the first mismatch. Sizes 3 and 4 give true. Two equal lists of 3 give false. Two empty
     * lists give false, so no update happens.
     */
    private fun accountsAdapterNeedsUpdate(state: DepositsViewModel.DepositsViewState.DepositsLoaded): Boolean {
        val oldAccounts = accountsAdapter.list
        val newAccounts = state.list
        return if (oldAccounts.size != newAccounts.size) {
            true
        } else {
            oldAccounts.forEachIndexed { index, account ->
                if (account != newAccounts[index]) {
                    return true
                }
            }
            false
        }
    }

    /**
     * Checks the main item of the bottom navigation. If the view or the item is missing, nothing
     * happens.
     */
    private fun updateNavBar() {
        bottomNavigationView?.menu?.findItem(R.id.item_main)?.isChecked = true
    }

    /**
     * These AccountOperationsParent callbacks only pass the call on to the view model or the
     * navigator.
     */
    override fun cancelCurrentJobs() {
        viewModel.cancelCurrentJobs()
    }

    override fun hideSwipeToRefresh() {
        viewModel.hideSwipeToRefresh()
    }

    override fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData) {
        navigator.navigateToCancelPaymentSms(data)
    }

    override fun navigateToDocumentRepeat(type: ScriptType, document: RepeatedDocument) {
        navigator.navigateToDocumentRepeat(type, document)
    }

    override fun navigateToFilter() {
        navigator.navigateToFilter()
    }

    /**
     * The arguments are passed by name, so the link between the two signatures is exactly as
     * written: documentId to paymentId, isDeleted to ingoing, status to currency, requisiteCode to
     * accountType and documentType to navigationSource.
     */
    override fun navigateToPaymentDetails(
        documentId: String,
        isDeleted: Boolean,
        documentType: String,
        status: CurrencyCode,
        requisiteCode: AccountTypeCode
    ) {
        navigator.navigateToPaymentDetails(
            paymentId = documentId,
            ingoing = isDeleted,
            currency = status,
            accountType = requisiteCode,
            navigationSource = documentType
        )
    }


    override fun navigateToPdfNews(newsId: String, sourceScript: String, title: String) {
        navigator.navigateToPdfNews(newsId, sourceScript, title)
    }

    override fun navigateToPoll(pollId: String) {
        navigator.navigateToPollFragment(pollId)
    }

    override fun navigateToWebNews(link: String, sourceScript: String) {
        navigator.navigateToWebNews(link, sourceScript)
    }

    override fun navigateToTemplateCreate(model: TemplateTransportModel) {
        navigator.navigateToTemplateCreate(model)
    }

    override fun navigateToPdfView(base64Pdf: String, sourceScript: String) {
        navigator.navigateToPdfView(base64Pdf, sourceScript)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity serves as the network subscriber only if it implements the interface.
        // Otherwise the field stays null.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onOperationsLoaded() {
        viewModel.onOperationsLoaded()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow, enabled in setupToolbar, goes to the activity's back
            // handling. All other items go to the default handling.
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes the three registrations from onResume, so no network, poll or update callbacks
        // reach the fragment while it is paused.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    override fun onResume() {
        super.onResume()
        // Registers the same lambda instance that onPause removes.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)
        // After a credit bid result the deposits are always reloaded. After a deposit operation
        // they are reloaded only when the result is true. Both happen only if the navigator calls
        // the block.
        navigator.checkCreditBidResult(
            block = { viewModel.updateDeposits() }
        )
        navigator.checkDepositOperationResult(
            block = { result ->
                if (result) {
                    viewModel.updateDeposits()
                }
            }
        )
    }

    /**
     * Closing a sheet gives back the registrations that onSheetShown removed, matching onResume.
     */
    override fun onSheetClosed() {
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)
    }

    /**
     * While a sheet is shown, the fragment is not the poll caller or the current update fragment,
     * as when it is paused.
     */
    override fun onSheetShown() {
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    /**
     * The order matters. initAccountsPager creates accountsAdapter before initObservers, because
     * onNewState reads it. viewModel.onViewCreated runs last, when the listeners and observers are
     * already in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        initAccountsPager()
        setupToolbar()
        initObservers()
        updateNavBar()
        viewModel.onViewCreated()
    }

    /**
     * The keys are shared by getStartBundle, which writes the arguments, and the three getters,
     * which read them when the view model is injected.
     */
    companion object {

        private const val INTENT_EXTRA_DEPOSIT_NUMBER = "intent.extra.DEPOSIT_NUMBER"
        private const val INTENT_EXTRA_DEPOSIT_LIST = "intent.extra.DEPOSIT_LIST"
        private const val INTENT_EXTRA_NAVIGATION_ID = "intent.extra.DEPOSIT_NAVIGATION_UUID"
        /**
         * Delay in milliseconds before the pager indicator is resized after a page change.
         */
        const val DELAY = 100L

        /**
         * Throws IllegalArgumentException if the fragment has no arguments or no string under the
         * number key.
         */
        fun getAccountNumber(fragment: DepositsFragment) = requireNotNull(
            value = fragment.arguments?.getString(INTENT_EXTRA_DEPOSIT_NUMBER)
        )

        /**
         * Reads the typed list through BundleCompat. It fails with IllegalArgumentException if the
         * arguments or the list are missing.
         */
        private fun getDepositListExtra(fragment: DepositsFragment): List<ClientAccount> = requireNotNull(
            value = fragment.arguments?.let {
                BundleCompat.getParcelableArrayList(
                    it,
                    INTENT_EXTRA_DEPOSIT_LIST,
                    ClientAccount::class.java
                )
            }
        )

        /**
         * Bundle.getLong gives 0L for a missing key, so this check fails only when the arguments
         * themselves are null.
         */
        private fun getNavigationId(fragment: DepositsFragment) = requireNotNull(
            value = fragment.arguments?.getLong(INTENT_EXTRA_NAVIGATION_ID)
        )

        /**
         * The list is copied into an ArrayList because putParcelableArrayList takes that type.
         * Each bundle also gets a new navigation id: the high 64 bits of a random UUID.
         */
        fun getStartBundle(
            depositNumber: String,
            depositList: List<ClientAccount>
        ) = Bundle().apply {
            putString(INTENT_EXTRA_DEPOSIT_NUMBER, depositNumber)
            putParcelableArrayList(
                INTENT_EXTRA_DEPOSIT_LIST,
                ArrayList(depositList)
            )
            putLong(
                INTENT_EXTRA_NAVIGATION_ID, UUID.randomUUID().mostSignificantBits
            )
        }
    }
}
