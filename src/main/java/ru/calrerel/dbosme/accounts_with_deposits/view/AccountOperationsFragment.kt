/*
 * Shows the operation list of a selected account, with search, filter, pull-to-refresh, a loading
 * skeleton and an operation details sheet. User actions go straight to the injected view model,
 * which answers with a state stream that redraws the screen and a one-shot event stream that opens
 * dialogs, sheets and navigation. Navigation itself is handed to the parent resolved in onAttach.
 * Before each navigation the list scroll position is stored in operationSheetSavedState and
 * reapplied once on the next loaded state. A sheet element parked in the view model is reopened in
 * onResume.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.framework.utils.getParentInterfaceImpl
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.R as UikitR
import ru.telvolin.money.uikit.ext.addTextWatcher
import ru.telvolin.money.uikit.ext.keyboard.showKeyboard
import ru.calrerel.dbosme.accounts.R
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.data.DocumentSheetMapper
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.accounts.databinding.FragmentAccountOperationsBinding
import ru.calrerel.dbosme.accounts.view.OperationAdapter
import ru.calrerel.dbosme.accounts.view.OperationSheetSavedState
import ru.calrerel.dbosme.accounts.viewmodel.OperationSheetState
import ru.calrerel.dbosme.accounts.viewmodel.SearchMode
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.documentsheet.presentation.operation.OperationSheet
import ru.calrerel.dbosme.framework.list_header.ListItemDecorator
import ru.calrerel.dbosme.framework.pagination.PaginationScrollListener
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.setTextIfDifferent
import ru.calrerel.dbosme.framework.utils.showProgress
import ru.calrerel.dbosme.navigation.api.OnBackListener

/**
 * Besides drawing states, the fragment answers back presses through OnBackListener and exposes a
 * few public calls that let the parent push accounts or clear the list.
 */
@Suppress("TooManyFunctions")
internal class AccountOperationsFragment : Fragment(), OnBackListener {

    /**
     * Set in onCreateView and read by every init and render method, so none of them may run before
     * the view is inflated.
     */
    private lateinit var binding: FragmentAccountOperationsBinding
    /**
     * Created in initOperationsList; onNewState and clearOperations call it directly, so state
     * must not be rendered before the list is set up.
     */
    private lateinit var operationAdapter: OperationAdapter
    /**
     * Receives every navigation request and the sheet, swipe and loading callbacks.
     */
    private lateinit var parentFragment: AccountOperationsParent
    /**
     * Resolved through Koin with the hosting activity as parameter.
     */
    private val viewModel: AccountOperationsViewModel by inject { parametersOf(activity) }
    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Holds the layout manager state captured by saveAdapterState; consumed and reset to null by
     * the first OperationSheetLoaded render that follows.
     */
    private var operationSheetSavedState: OperationSheetSavedState? = null

    /**
     * Every click only notifies the view model; the resulting visibility changes arrive later
     * through onNewState.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initClickListeners() {
        binding.filter.setOnClickListener {
            viewModel.onFilterClicked()
        }
        binding.searchBtn.setOnClickListener {
            viewModel.onOpenSearchClicked()
        }
        binding.searchClose.setOnClickListener {
            viewModel.onCloseSearchClicked(true)
        }
        binding.search.setEndIconOnClickListener {
            viewModel.onClearSearchFieldClicked()
        }
    }

    private fun initObservers() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onNewState(it)
        }
        viewModel.event.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }
    }

    /**
     * Builds the adapter with callbacks into the view model, a linear layout, a sticky header
     * decoration and paging on scroll.
     */
    private fun initOperationsList() {
        binding.operationList.apply {
            operationAdapter = OperationAdapter(
                itemClick = { viewModel.onOperationClicked(it) },
                newsDetailsClick = { url, _ -> viewModel.onNewsClicked(url.orEmpty()) },
                retryPageLoad = { viewModel.loadStatementsAndNewsNextPage(isLoadNextPageRetry = true) },
            )
            adapter = operationAdapter
            val linearLayoutManager = LinearLayoutManager(requireContext())
            layoutManager = linearLayoutManager
            // The decoration offset is the sticky header height minus the divider height, for
            // example 48 px and 1 px give 47 px.
            addItemDecoration(ListItemDecorator(
                operationAdapter,
                resources.getDimensionPixelSize(R.dimen.sticky_header_height) -
                    resources.getDimensionPixelSize(R.dimen.divider_height)
            ))
            // Scrolling near the end asks for the next page with the retry flag false, while the
            // adapter's retry item passes true.
            addOnScrollListener(
                PaginationScrollListener(
                    true,
                    layoutManager = linearLayoutManager,
                    shouldLoadNextPageCallback = { viewModel.loadStatementsAndNewsNextPage(false) }
                )
            )
        }
        // Every edit is sent to the view model, and the text is written back from state with
        // setTextIfDifferent, which leaves an unchanged field alone.
        binding.search.editText?.addTextWatcher {
            viewModel.onSearchUserInputChanged(it.toString())
        }
    }

    /**
     * Waits SHIMMER_DURATION_DELAY so the layouts have been measured, then caps the skeleton
     * height at the operation layout height.
     */
    private fun initSkeleton() {
        lifecycleScope.launch {
            delay(SHIMMER_DURATION_DELAY)
            // A height of zero, as before layout, leaves the skeleton as is; for example layout
            // 600 and skeleton 900 sets the skeleton to 600, while layout 900 and skeleton 600
            // changes nothing.
            binding.operationLayout.let { viewLayout ->
                val viewLayoutHeight = viewLayout.height
                binding.skeleton.root.let { shimmerRoot ->
                    if (viewLayoutHeight > 0 && viewLayoutHeight < shimmerRoot.height) {
                        shimmerRoot.layoutParams = shimmerRoot.layoutParams?.apply {
                            height = viewLayoutHeight
                        }
                    }
                }
            }
        }
    }

    /**
     * The spinner is not cleared here; onNewState sets isRefreshing from isSwipeRefreshActive.
     */
    private fun initSwipeToRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refreshStatementSafe()
        }
    }

    /**
     * Maps each one-shot view model event to a dialog, keyboard action, sheet or parent
     * navigation. The trailing exhaustive turns the when into an expression, so an unhandled event
     * type fails to compile.
     */
    internal fun onNewEvent(event: AccountOperationsViewModel.AccountOperationsEvent) {
        when (event) {
            AccountOperationsViewModel.AccountOperationsEvent.ShowNetworkDialog ->
                DialogUtils.showNetworkDialog(requireContext())

            AccountOperationsViewModel.AccountOperationsEvent.NavigateToFilter ->
                parentFragment.navigateToFilter()
            AccountOperationsViewModel.AccountOperationsEvent.ShowKeyboard ->
                binding.search.editText?.showKeyboard()

            AccountOperationsViewModel.AccountOperationsEvent.HideKeyboard ->
                ru.calrerel.dbosme.framework.utils.KeyboardUtil.keyboardHide(binding.search)

            is AccountOperationsViewModel.AccountOperationsEvent.ShowOperationDetailsSheet ->
                showSheet(event.operationElement)

            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToOperationPdf -> {
                // Every branch that leaves this screen first stores the scroll position so the
                // list can be restored on return.
                saveAdapterState()
                parentFragment.navigateToPdfView(event.documentId, ANALYTICS_SAVE_STATEMENT_EVENT_NAME)
            }

            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToPdfNews -> {
                saveAdapterState()
                parentFragment.navigateToPdfNews(
                    url = event.url,
                    title = getString(R.string.title_news),
                    date = "printNewsForm.pdf"
                )
            }
            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToWebNews -> {
                saveAdapterState()
                parentFragment.navigateToWebNews(
                    url = event.url,
                    title = getString(R.string.title_news)
                )
            }
            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToPaymentDetails -> {
                saveAdapterState()
                parentFragment.navigateToPaymentDetails(
                    accountNumber = event.paymentId,
                    isDeposit = event.hasIngoing,
                    id = ANALYTIC_PARENT_SCREEN,
                    currencyCode = event.currency,
                    accountTypeCode = event.accountType ?: AccountTypeCode.RKO,
                )
            }
            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToRepeatedDocument -> {
                saveAdapterState()
                parentFragment.navigateToDocumentRepeat(
                    scriptType = event.repeatedData.scriptType,
                    repeatedDocument = event.repeatedData.repeatedDocument
                )
            }
            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToTemplateCreate -> {
                saveAdapterState()
                parentFragment.navigateToTemplateCreate(event.templateModel)
            }
            // Both general error dialogs show one OK button with no action attached.
            AccountOperationsViewModel.AccountOperationsEvent.ShowRepeatGeneralErrorDialog -> {
                val title = getString(R.string.repeat_payment_error)
                val buttonOkText = getString(android.R.string.ok)
                DialogUtils.showDialog(
                    requireContext(),
                    title,
                    positiveBtn = buttonOkText to null
                )
            }
            AccountOperationsViewModel.AccountOperationsEvent.ShowTemplateGeneralErrorDialog -> {
                val title = getString(R.string.create_template_error)
                val buttonOkText = getString(android.R.string.ok)
                DialogUtils.showDialog(
                    requireContext(),
                    title,
                    positiveBtn = buttonOkText to null
                )
            }
            AccountOperationsViewModel.AccountOperationsEvent.ShowRepeatNetworkErrorDialog -> {
                DialogUtils.showNetworkDialog(requireContext())
            }

            // Cancelling jobs and the loaded signal are both handled by the parent, not by this
            // fragment.
            AccountOperationsViewModel.AccountOperationsEvent.CancelCurrentJobs ->
                parentFragment.cancelCurrentJobs()
            AccountOperationsViewModel.AccountOperationsEvent.OnOperationsLoaded ->
                parentFragment.onOperationsLoaded()
            is AccountOperationsViewModel.AccountOperationsEvent.NavigateToCancelPaymentSms -> {
                saveAdapterState()
                parentFragment.navigateToCancelPaymentSms(event.preSignData)
            }
        }.exhaustive
    }

    /**
     * Redraws search controls, skeleton, error panel, empty view and list from the sheet state and
     * search mode.
     */
    private fun onNewOperationSheetState(
        viewBinding: FragmentAccountOperationsBinding,
        operationSheetState: OperationSheetState,
        searchMode: SearchMode,
    ) {
        val isSearchEnabled = searchMode is SearchMode.SearchEnabled
        // Outside search mode the input is the empty string, so the setTextIfDifferent call below
        // clears the field.
        val searchUserInput = (searchMode as? SearchMode.SearchEnabled)?.userInput ?: ""
        val isShimmerVisible = operationSheetState is OperationSheetState.OperationSheetLoadingSkeleton

        viewBinding.searchClose.visibility = mapViewVisibility(isSearchEnabled)
        viewBinding.search.visibility = mapViewVisibility(isSearchEnabled)
        viewBinding.search.error =
            if (searchMode is SearchMode.SearchEnabled && searchMode.isShowTextError) {
                getString(R.string.search_error_hint)
            } else {
                null
            }
        // The error icon appears only while search is open and the input is empty, independent of
        // whether the error text is shown.
        viewBinding.search.errorIconDrawable =
            if (isSearchEnabled && searchUserInput.isEmpty()) {
                context?.getDrawable(UikitR.drawable.ic_error)
            } else {
                null
            }

        // In search mode the search button is hidden and the filter is always shown. Otherwise
        // both are hidden while the skeleton is on.
        if (isSearchEnabled) {
            viewBinding.searchBtn.visibility = View.GONE
            viewBinding.filter.visibility = View.VISIBLE
        } else {
            viewBinding.filter.visibility = mapViewVisibility(!isShimmerVisible)
            viewBinding.searchBtn.visibility = mapViewVisibility(!isShimmerVisible)
        }

        viewBinding.search.editText?.setTextIfDifferent(searchUserInput)

        if (isShimmerVisible) {
            viewBinding.statementShimmer.visibility = View.VISIBLE
            viewBinding.skeleton.run {
                // The skeleton number and balance rows show only with search disabled; INVISIBLE
                // keeps their space so the skeleton keeps its height.
                val textTransparent = if (searchMode is SearchMode.SearchDisabled) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                number.visibility = textTransparent
                balance.visibility = textTransparent
            }
        }

        // Both error states show the same message and differ only in which image is visible; every
        // other state hides the panel.
        when (operationSheetState) {
            OperationSheetState.OperationSheetGeneralError -> {
                viewBinding.errorAction.imageViewNetwork.visibility = View.GONE
                viewBinding.errorAction.imageViewGeneral.visibility = View.VISIBLE
                viewBinding.errorAction.emptyMessage.text =
                    getString(ru.calrerel.dbosme.framework.R.string.framework_operation_unknown_error)
                viewBinding.errorAction.root.visibility = View.VISIBLE
            }
            OperationSheetState.OperationSheetNetworkError -> {
                viewBinding.errorAction.imageViewNetwork.visibility = View.VISIBLE
                viewBinding.errorAction.imageViewGeneral.visibility = View.GONE
                viewBinding.errorAction.emptyMessage.text =
                    getString(ru.calrerel.dbosme.framework.R.string.framework_operation_unknown_error)
                viewBinding.errorAction.root.visibility = View.VISIBLE
            }
            else -> {
                viewBinding.errorAction.root.visibility = View.GONE
            }
        }

        viewBinding.empty.visibility =
            mapViewVisibility(operationSheetState is OperationSheetState.OperationSheetLoadedEmpty)

        // Only a loaded state shows the list; any other state hides it and empties the adapter.
        when (operationSheetState) {
            is OperationSheetState.OperationSheetLoaded -> {
                viewBinding.operationList.visibility = View.VISIBLE
                // The search hint shows when a search returns no operations.
                viewBinding.searchHintText.visibility =
                    mapViewVisibility(isSearchEnabled && operationSheetState.operations.isEmpty())
                // Captures the current scroll position before the diff update and reapplies it
                // afterwards, so new pages or filtered results do not jump the list.
                var savedState: Parcelable? = null
                (viewBinding.operationList.layoutManager).apply {
                    this?.also {
                        savedState = it.onSaveInstanceState()
                    }
                }
                (viewBinding.operationList.adapter as OperationAdapter)
                    .updateItemsWithDiff(operationSheetState.operations)
                viewBinding.operationList.layoutManager?.onRestoreInstanceState(savedState)
                // A position saved before navigation overrides the one just restored and is then
                // cleared, so it is applied only once.
                operationSheetSavedState?.let {
                    (viewBinding.operationList.layoutManager as LinearLayoutManager)
                        .onRestoreInstanceState(it.adapterState)
                    operationSheetSavedState = null
                }
            }
            else -> {
                viewBinding.operationList.visibility = View.GONE
                viewBinding.searchHintText.visibility = View.GONE
                operationAdapter.removeAll()
            }
        }

        // The shimmer is hidden last, after the list or error content for the new state is in
        // place.
        if (!isShimmerVisible) {
            viewBinding.statementShimmer.visibility = View.GONE
        }
    }

    /**
     * Applies a full screen state: sheet content, filter label, transparent loader and both
     * swipe-to-refresh controls.
     */
    internal fun onNewState(state: AccountOperationsViewModel.AccountOperationsState) {
        onNewOperationSheetState(binding, state.operationSheetState, state.searchMode)
        // A null filter text falls back to the default filtration title.
        binding.filter.text = state.filterText ?: getString(R.string.filtration_title)
        showProgress(state.isTransparentLoaderVisible)
        // The parent's refresh indicator is only ever hidden from here, never shown.
        if (!state.isSwipeRefreshActive) {
            parentFragment.hideSwipeToRefresh()
        }
        binding.swipeRefresh.apply {
            // When the internal swipe is disabled its spinner is also forced off, so a stale
            // spinner cannot stay visible.
            if (state.enableInternalSwipeToRefresh) {
                isEnabled = true
                isRefreshing = state.isSwipeRefreshActive
            } else {
                isEnabled = false
                isRefreshing = false
            }
        }
    }

    /**
     * A null saved state keeps any earlier stored value.
     */
    private fun saveAdapterState() {
        (binding.operationList.layoutManager as LinearLayoutManager).run {
            val savedState = onSaveInstanceState()
            if (savedState != null) {
                operationSheetSavedState = OperationSheetSavedState(savedState)
            }
        }
    }

    /**
     * Tells the parent a sheet is open, then shows the details sheet built from the operation with
     * its action callbacks bound to the view model.
     */
    private fun showSheet(operationElement: OperationElement) {
        parentFragment.onSheetShown()
        OperationSheet.show(
            context = requireContext(),
            analyticsSender = analyticsSender,
            model = DocumentSheetMapper(requireContext())
                .mapToDocumentSheetModel(
                    operationElement = operationElement,
                    isCancelAvailable = operationElement.isCancelable(),
                    isCancelEnabled = viewModel.canUserSignAction()
                ),
            detailsShow = viewModel::onShowDetailsClicked,
            pdfShow = viewModel::onShowOperationPdfClicked,
            repeatPayment = viewModel::onRepeatPaymentClicked,
            createTemplate = viewModel::onCreateTemplateClicked,
            dismissCallback = {
                viewModel.operationElementModel = operationElement
            },
            onDismiss = {
                parentFragment.onSheetClosed()
            },
            isDeposit = viewModel.state.selectedAccount?.isDepositAccount == true,
            accountType = viewModel.getSelectedAccountType() ?: AccountTypeCode.RKO,
            cancelPayment = {
                viewModel.onCancelPaymentClicked(operationElement)
            }
        )
    }

    /**
     * Stops onResume from reopening a parked sheet.
     */
    fun clearOperationElementModel() {
        viewModel.operationElementModel = null
    }

    /**
     * The parent's isActionPerformed flag is passed to the view model as isRefresh.
     */
    fun setAccountAndUpdateStatement(accounts: List<ClientAccount>, selectedAccount: ClientAccount, isActionPerformed: Boolean) {
        viewModel.setAccountAndUpdateStatement(
            accountsList = accounts,
            account = selectedAccount,
            isRefresh = isActionPerformed,
        )
    }

    /**
     * Empties the list and hides the search views directly, without changing view model state.
     */
    fun clearOperations() {
        operationAdapter.removeAll()
        binding.searchClose.visibility = View.GONE
        binding.search.visibility = View.GONE
    }

    fun setHideTopHeaderDividers(hide: Boolean) {
        (binding.operationList.adapter as OperationAdapter).hideTopHeaderDividers = hide
    }

    /**
     * Resolves the parent before any view exists; the cast throws if the found object is not an
     * AccountOperationsParent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragment = getParentInterfaceImpl() as AccountOperationsParent
    }

    /**
     * With search open, a back press closes search and returns false; with search closed it
     * returns true and does nothing else.
     */
    override fun onBack(): Boolean {
        return if (viewModel.isSearchEnabled()) {
            viewModel.onCloseSearchClicked(true)
            false
        } else {
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountOperationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reopens a sheet parked by dismissCallback, but only while the fragment is visible, then
     * clears the element so it reopens once.
     */
    override fun onResume() {
        super.onResume()
        val operationElementModel = viewModel.operationElementModel
        if (operationElementModel != null && this.isVisible) {
            showSheet(operationElementModel)
            clearOperationElementModel()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    /**
     * Listeners and the list are set up before the observers, because the first delivered state
     * calls operationAdapter, which must already be initialized.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSwipeToRefresh()
        initSkeleton()
        initClickListeners()
        initOperationsList()
        initObservers()
    }

    companion object {
        /**
         * Delay in milliseconds before the skeleton height is checked.
         */
        private const val SHIMMER_DURATION_DELAY: Long = 100
        /**
         * Both analytics constants hold the same value: one goes to payment details as the parent
         * screen id, the other to the PDF view as the event name.
         */
        private const val ANALYTIC_PARENT_SCREEN = "Analytics.Operations"
        private const val ANALYTICS_SAVE_STATEMENT_EVENT_NAME = "Analytics.Operations"
    }
}
