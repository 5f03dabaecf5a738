/*
 * Shows the documents menu: five count cards (drafts, in progress, rejected, invoices, imported
 * documents) whose text and enabled state come from the view model's ViewState, plus a
 * payment-create button and a QR-scan toolbar action. Card clicks send an analytics event and then
 * route through the injected navigator. The invoice card is the exception: it goes through the
 * view model, which answers on invoiceNavigateLiveData with one of three outcomes. The QR scan
 * runs only after a camera-permission check. Between onResume and onPause the fragment registers
 * itself with the poll manager and the update monitor.
 */
package ru.calrerel.dbosme.documentsmenu.presentation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.facebook.shimmer.ShimmerFrameLayout
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.documentsmenu.databinding.FragmentMainDocumentsBinding
import ru.calrerel.dbosme.documentsmenu.navigation.IDocumentsMenuNavigator
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentsMenuViewModel.DocumentCountState
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentsMenuViewModel.Event
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentsMenuViewModel.ViewState
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator

class DocumentMenuFragment : Fragment(), INavigateToPollFragment {

    /**
     * Koin resolves this lazily on first access, after onAttach, so the activity passed as a
     * parameter is already set.
     */
    private val viewModel: DocumentsMenuViewModel by inject { parametersOf(activity) }
    private val pollManager: IPollManager by inject()
    private val analyticsSender: IAnalyticsSender by inject()
    private val flexibleUpdateMonitor: IFlexibleUpdateMonitor by inject()
    private val navigator: IDocumentsMenuNavigator by inject { parametersOf(this) }

    private lateinit var binding: FragmentMainDocumentsBinding
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    //Лаунчер разрешений
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Разрешение было предоставлено
            onScanQrClick()
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The field stays null when the host context does not implement
        // NetworkAvailableSubscriber.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the framework does not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater){
        inflater.inflate(ru.calrerel.dbosme.documentsmenu.R.menu.menu_document_choice, menu)
        menu.findItem(ru.calrerel.dbosme.documentsmenu.R.id.item_qr)?.isVisible = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainDocumentsBinding.inflate(inflater, container, false)
        // Must follow the binding assignment, since setupToolbar reads binding.bar.toolbar.
        setupToolbar()
        return binding.root
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ru.calrerel.dbosme.documentsmenu.R.id.item_qr) {
            // The event is sent on every tap, before the permission check, so it is recorded even
            // if the scan never opens.
            analyticsSender.sendEvent(AnalyticsEvent("Оплата счета по QR_Оплата по QR из Платежи_Платежи_Иконка QR_клик"))
            // Проверка разрешения на использование камеры
            withRequestCameraPermission {
                onScanQrClick()
            }
        }
        // Returns the superclass result rather than true, even when the QR item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so both managers hold this fragment only while
        // it is resumed.
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    private fun setupToolbar() {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        with(activity as AppCompatActivity) {
            setSupportActionBar(binding.bar.toolbar)
            supportActionBar?.title = getString(R.string.item_doc)
        }
    }

    private fun showInvoice() {
        viewModel.navigateToInvoiceList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers values only once viewLifecycleOwner is started, which happens after
        // onViewCreated returns. render therefore runs after the click listeners below are set,
        // and its isClickable values are not overwritten by setOnClickListener.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::render)

        // Each outcome of the invoice request maps to one navigator call; .exhaustive turns the
        // when into an expression so every result type must be covered.
        viewModel.invoiceNavigateLiveData.observe(viewLifecycleOwner) { invoiceState ->
            when(invoiceState) {
                is DocumentCountResult.InvoiceListResult -> navigator.navigateToInvoiceList(invoiceState.list, invoiceState.lastSyncTime)
                is DocumentCountResult.InvoiceWithoutResult -> navigator.navigateToInvoiceWithoutResult()
                is DocumentCountResult.InvoiceRequestResult -> navigator.navigateToInvoiceRequest(invoiceState.reqId)
            }.exhaustive
        }
        viewModel.event.observe(viewLifecycleOwner) { event ->
            onNewEvent(event)
        }

        binding.draftsCard.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Черновики_Платежи_Черновики_клик"))
            navigator.navigateToPreparedDocuments()
        }

        binding.inProgressCard.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_В процессе_Платежи_Отправляются_клик"))
            navigator.navigateToInProgressDocuments()
        }

        binding.rejectedCard.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Отклоненные_Платежи_Отклоненные_клик"))
            navigator.navigateToRejectedDocuments()
        }

        // This click goes through the view model rather than the navigator; the destination is
        // chosen when invoiceNavigateLiveData emits.
        binding.invoiceCard.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Платежи_Счета на оплату_клик"))
            showInvoice()
        }

        binding.oneSCard.setOnClickListener {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Импорт 1С_Платежи_Загрузить из 1С_клик"))
            navigator.navigateTo1sImport()
        }

        binding.swipeRefresh.setOnRefreshListener { viewModel.onSwipeToRefreshPulled() }

        binding.navigateToPaymentCreateButton.setOnClickListener {
            navigator.navigateToPaymentCreate()
        }

        // Called last so that observers and listeners are in place before the view model starts
        // loading.
        viewModel.onViewCreated()
    }

    private fun render(state: ViewState) {
        binding.swipeRefresh.isEnabled = state.isSwipeRefreshEnabled
        binding.swipeRefresh.isRefreshing = state.isSwipeRefreshing

        // Each card is rendered from its count string alone; no other part of the state affects
        // the cards.
        mapCountCardToState(
            state.invoice,
            binding.invoiceCount,
            binding.invoiceCard,
            binding.invoiceTitle,
            binding.invoiceSkeleton
        )
        mapCountCardToState(
            state.drafts,
            binding.draftsCount,
            binding.draftsCard,
            binding.draftsTitle,
            binding.draftsSkeleton
        )
        mapCountCardToState(
            state.inProgress,
            binding.inProgressCount,
            binding.inProgressCard,
            binding.inProgressTitle,
            binding.inProgressSkeleton
        )
        mapCountCardToState(
            state.rejected,
            binding.rejectedCount,
            binding.rejectedCard,
            binding.rejectedTitle,
            binding.rejectedSkeleton
        )
        mapCountCardToState(
            state.importedOneS,
            binding.oneSCount,
            binding.oneSCard,
            binding.oneSTitle,
            binding.oneSSkeleton
        )
    }

    /**
     * mapCountCardToState derives the card state from the count string via ViewState.mapToState.
     * LOADING shows the shimmer skeleton. ERROR_OR_ZERO disables the count, the title and the
     * card's clickability. The string is shown as text in every state.
     */
    private fun mapCountCardToState(
        s: String,
        countView: TextView,
        card: CardView,
        titleView: TextView,
        skeleton: ShimmerFrameLayout
    ) {
        skeleton.visibility = mapViewVisibility(ViewState.mapToState(s) == DocumentCountState.LOADING)
        countView.text = s
        countView.isEnabled = ViewState.mapToState(s) != DocumentCountState.ERROR_OR_ZERO
        card.isClickable = ViewState.mapToState(s) != DocumentCountState.ERROR_OR_ZERO
        titleView.isEnabled = ViewState.mapToState(s) != DocumentCountState.ERROR_OR_ZERO
    }

    private fun onNewEvent(event: Event) {
        // Only ShowOnboarding is handled; any other event is ignored.
        if (event is Event.ShowOnboarding) {
            onboardingNavigator.navigateToOnboarding(event.data, event.list)
        }
    }

    /**
     * Lazy like the other injections, so it is first resolved when an onboarding event arrives.
     */
    private val onboardingNavigator: IOnboardingNavigator by inject { parametersOf(this) }
    /**
     * Implements INavigateToPollFragment by handing the poll address to the documents navigator.
     */
    override fun navigateToPoll(pollAddress: String) {
        navigator.navigateToPollFragment(pollAddress)
    }

    private fun onScanQrClick() {
        navigator.navigateScanQR( )
    }

    /**
     * withRequestCameraPermission has three outcomes. If the permission is already granted, action
     * runs immediately. If a rationale is due, only the settings dialog is shown and action does
     * not run. Otherwise the system prompt is launched, and on grant the launcher callback calls
     * onScanQrClick itself rather than action.
     */
    private fun withRequestCameraPermission(
        action: () -> Unit
    ) {
        // Read before branching, although only the rationale branch uses it.
        val rationaleCameraPermission = getString(R.string.framework_permission_camera_settings)
        when {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED -> {
                action()
            }

            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            ) -> {
                showPermissionSettingsDialog(
                    this,
                    this,
                    rationaleCameraPermission
                )
            }

            else -> {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Returns empty extras, so a default ViewModelProvider factory receives no arguments or
     * saved-state entries from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty

    companion object {
        /**
         * These are public key strings that other classes can use for intent extras; nothing in
         * this fragment reads them.
         */
        const val INTENT_EXTRA_SEND_ENABLE = "send_enable"
        const val INTENT_EXTRA_DOCUMENTS_STATUS = "status_document_extra"
        const val INTENT_EXTRA_DOCUMENTS_TITLE = "status_document_title"
    }
}
