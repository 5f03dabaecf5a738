/*
 * Shows a list of invoices driven by a Koin-injected view model, which is built from the fragment
 * arguments: a request id and an optional preloaded list with its last sync time. While the
 * fragment is resumed, a host activity that implements NetworkAvailableSubscriber gets a callback
 * that tells the view model the network is back. onViewCreated sets up the toolbar and views,
 * starts observing state and events, and then notifies the view model. Each state sets the
 * visibility of the skeleton, error view, empty placeholder, list and pull-to-refresh. Each event
 * leads to navigation.
 */
package ru.calrerel.dbosme.invoice.presentation.list

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.setup
import ru.calrerel.dbosme.invoice.R
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.invoice.api.navigation.IInvoiceListNavigator
import ru.calrerel.dbosme.invoice.databinding.FragmentInvoiceListBinding
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator

class InvoiceListFragment : Fragment() {

    private lateinit var binding: FragmentInvoiceListBinding
    /**
     * Created lazily on first access, so the arguments are read then. The second parameter is null
     * unless both the list and the sync time can be read.
     */
    private val invoiceViewModel by viewModel<InvoiceListViewModel> { parametersOf(getInvoiceRequestIdExtra(), getInvoiceListExtra()) }
    private val navigator by inject<IInvoiceListNavigator> { parametersOf(this) }
    private val analyticsSender by inject<IAnalyticsSender>()
    private val onboardingNavigator by inject<IOnboardingNavigator> { parametersOf(this) }

    /**
     * Kept in a field so that subscribe in onResume and unSubscribe in onPause receive the same
     * function object.
     */
    private val subscribeConnection: () -> Unit = {
        invoiceViewModel.onNetworkAvailable()
    }
    /**
     * Stays null when the host context does not implement NetworkAvailableSubscriber, and then
     * network callbacks are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) networkAvailableSubscriber = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onOptionsItemSelected is called for the toolbar's up button.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The status bar colour is switched each time the view is created, not only once per
        // fragment.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        binding = FragmentInvoiceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up is handled as back, but the method still returns super's result instead of
                // true.
                activity?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing on pause limits the network callback to the resumed period.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onStart() {
        super.onStart()

        invoiceViewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initViews()

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and attached
        // again when the view is recreated.
        invoiceViewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)
        invoiceViewModel.event.observe(viewLifecycleOwner, ::onNewEvent)

        // Called after both observers exist, so states and events that the view model emits in
        // reply reach the UI.
        invoiceViewModel.onViewCreated()
    }

    private fun initToolbar() {
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = getString(R.string.invoice_title)
        }
        // Elevation is cleared 250 ms after setup. The posted action refers to binding and runs on
        // the main thread.
        Handler(Looper.getMainLooper()).postDelayed({ binding.bar.elevation = 0f }, TOOLBAR_ELEVATION_DELAY)
    }

    private fun initViews() {
        binding.emptyPlace.emptyMessage.text = getString(R.string.invoice_list_empty_message)
        // The empty-list message uses 32 sp, set here rather than in the shared placeholder
        // layout.
        binding.emptyPlace.emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, EMPTY_LIST_MESSAGE_TITLE)

        // The retry button and pull-to-refresh both trigger the same reload.
        binding.error.retry.setOnClickListener {
            invoiceViewModel.loadInvoiceList()
        }
        binding.refresh.setOnRefreshListener {
            invoiceViewModel.loadInvoiceList()
        }

        binding.invoiceList.addItemDecoration(
            SpaceItemDecorator(
                requireContext().resources.getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_16)
            )
        )
        // A details click goes to the view model, which answers with a ShowInvoiceDetails event.
        // Open-account sends an analytics event first and then opens a web page titled with the
        // payment-create string.
        binding.invoiceList.adapter = InvoiceAdapter(
            detailsClick = invoiceViewModel::onInvoiceDetailsClicked,
            rejectedShow = { navigator.navigateToRejectedDocuments() },
            openAccountClick = {
                analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0421\u0447\u0435\u0442\u0430 \u043d\u0430 \u043e\u043f\u043b\u0430\u0442\u0443_\u0421\u0447\u0435\u0442\u0430 \u043d\u0430 \u043e\u043f\u043b\u0430\u0442\u0443_\u043a\u043d\u043e\u043f\u043a\u0430 \u043e\u0442\u0440\u044b\u0442\u044c \u0420\u0421_\u043a\u043b\u0438\u043a"))
                navigator.navigateToWeb(
                    "https://www.bank.example/malomu-biznesu/raschetny-schet/#anketa-kassa",
                    getString(ru.calrerel.dbosme.framework.R.string.web_title_payment_create)
                )
            }
        )
    }

    private fun onNewEvent(event: InvoiceListViewModel.InvoiceListEvent) {
        when (event) {
            is InvoiceListViewModel.InvoiceListEvent.ShowInvoiceDetails -> {
                navigator.navigateToInvoiceDetails(event.invoice)
            }
            is InvoiceListViewModel.InvoiceListEvent.ShowOnboarding -> {
                onboardingNavigator.navigateToOnboarding(event.data, event.list)
            }
        }.exhaustive

    }

    /**
     * For example, Loaded with three items and isRefreshing true gives error NONE, hides the
     * placeholder, shows the list scrolled to the top, shows the refresh spinner and hides the
     * skeleton.
     */
    private fun onNewState(state: InvoiceListViewModel.InvoiceListViewState) {
        if (state is InvoiceListViewModel.InvoiceListViewState.Loading) {
            binding.skeleton.visibility = View.VISIBLE
            binding.emptyPlace.root.visibility = View.GONE
        }

        val error = when (state) {
            is InvoiceListViewModel.InvoiceListViewState.NetworkError -> ScreenError.NETWORK
            is InvoiceListViewModel.InvoiceListViewState.GeneralError -> ScreenError.GENERAL
            else -> ScreenError.NONE
        }
        // Runs for every state, so the error view is set again even when the state is not an
        // error.
        binding.error.setup(error, emptyString())

        if (state is InvoiceListViewModel.InvoiceListViewState.Loaded) {
            if (state.list.isEmpty()) {
                binding.emptyPlace.root.visibility = View.VISIBLE
                (binding.invoiceList.adapter as InvoiceAdapter).updateList(state.list)
            } else {
                binding.emptyPlace.root.visibility = View.GONE
                (binding.invoiceList.adapter as InvoiceAdapter).updateList(state.list)
                // After a non-empty update the list returns to the first item.
                binding.invoiceList.scrollToPosition(0)
            }
            binding.refresh.isEnabled = true
            binding.refresh.isRefreshing = state.isRefreshing
            binding.invoiceList.visibility = View.VISIBLE
        } else {
            binding.emptyPlace.root.visibility = View.GONE
            // Swipe-to-refresh only works in Loaded. During loading or an error it is turned off,
            // and the error view's retry button reloads instead.
            binding.refresh.isEnabled = false
            binding.invoiceList.visibility = View.GONE
        }

        // Loading turned the skeleton on above, and every other state hides it here.
        if (state !is InvoiceListViewModel.InvoiceListViewState.Loading) {
            binding.skeleton.visibility = View.GONE
        }
    }

    private fun getInvoiceRequestIdExtra(): String? {
        return arguments?.getString(ARG_INVOICE_REQ_ID)
    }

    /**
     * Returns null when there are no arguments or no list. Bundle.getLong gives 0 for a missing
     * key, so the second elvis only returns null when arguments is null.
     */
    private fun getInvoiceListExtra(): Pair<ArrayList<InvoiceDetails>, Long>? {
        val list = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_INVOICE_LIST, InvoiceDetails::class.java)
        } ?: return null
        val lastSyncTime = arguments?.getLong(ARG_INVOICE_LAST_SYNC_TIME) ?: return null
        return list to lastSyncTime
    }

    companion object {
        /**
         * Text size in sp for the empty message.
         */
        private const val EMPTY_LIST_MESSAGE_TITLE = 32f
        /**
         * Delay in milliseconds before the toolbar bar elevation is reset.
         */
        private const val TOOLBAR_ELEVATION_DELAY = 250L
        /**
         * Public argument keys, which callers use to build the fragment's Bundle.
         */
        const val ARG_INVOICE_REQ_ID = "arg_invoice_req_id"
        const val ARG_INVOICE_LIST = "arg_invoice_list"
        const val ARG_INVOICE_LAST_SYNC_TIME = "arg_invoice_last_sync_time"
    }
}
