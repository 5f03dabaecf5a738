/*
 * Shows the payment-creation screen: payment entry points at the top and the user's saved payment
 * templates below, with optional chips to switch between template owners. onViewCreated builds the
 * views, then observes the view model's ViewState and events, and renderState maps each state onto
 * visibility, the list and the error panel. onStart and onStop attach and remove the account
 * collection job, the template-result callback and the app bar listeners. onResume and onPause
 * register and unregister the fragment with the network subscriber, the poll manager and the
 * update monitor. Each template row opens a shared bottom sheet for edit or delete, and a delete
 * shows a snackbar with a countdown that can undo it.
 */
package ru.calrerel.dbosme.template.presentation

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.components.notifications.SnackbarNotificationView
import ru.telvolin.money.uikit.viewdata.notifications.Notification
import ru.telvolin.money.uikit.viewdata.notifications.NotificationSeverity
import ru.telvolin.money.uikit.viewdata.notifications.SnackbarViewData
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.R as ApiR
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.template.api.data.response.TemplateUserResponse
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.api.navigation.IPaymentTypeNavigator
import ru.calrerel.dbosme.template.databinding.FragmentPaymentTypeTemplateBinding
import ru.calrerel.dbosme.template.databinding.SheetTemplatesActionsBinding
import ru.calrerel.dbosme.template.presentation.adapter.TemplateAdapter

/**
 * Implements INavigateToPollFragment so that the poll manager can route a poll to this screen
 * while the fragment is registered, which is between onResume and onPause and outside the payment
 * sheet.
 */
class PaymentTypeFragment : Fragment(), INavigateToPollFragment {

    companion object {
        /**
         * Argument key read in onViewCreated. When it is true the fragment opens company payment
         * creation at once and then removes the key, so the redirect happens only once.
         */
        const val ARG_REDIRECT_TO_REQUISITES = "arg.redirect.to.requisites"
        /**
         * Passed to Notification.ResourceIcon as the content of the delete snackbar.
         */
        private const val TIMER_COUNT = 6
        /**
         * Delay in milliseconds before setupToolbar sets the app bar elevation to zero.
         */
        private const val TOOLBAR_ELEVATION_DELAY = 350L
        /**
         * Elevation in dp for unselected chips, converted to pixels in setupChipElevation; for
         * example 10dp at a density of 2.0 gives 20px.
         */
        private const val CHIP_ELEVATION = 10.0f
        /**
         * Number of items ahead of the visible rows for which the Glide preloader fetches images.
         */
        private const val MAX_PRELOAD_SIZE = 10

        /**
         * Builds the fragment arguments; the default of false means no redirect to company payment
         * creation.
         */
        fun getStartBundle(isRedirectToRequisites: Boolean = false) = bundleOf(
            ARG_REDIRECT_TO_REQUISITES to isRedirectToRequisites
        )
    }

    /**
     * The fragment passes itself as the injection parameter, as it also does for
     * onboardingNavigator below.
     */
    private val navigator: IPaymentTypeNavigator by inject { parametersOf(this) }
    private val viewModel: PaymentTypeViewModel by viewModel()
    private val pollManager: IPollManager by inject()
    private val flexibleUpdateMonitor: IFlexibleUpdateMonitor by inject()

    private lateinit var binding: FragmentPaymentTypeTemplateBinding
    private lateinit var adapter: TemplateAdapter
    private var snack: SnackbarNotificationView? = null
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    private var appBarOnOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    private var appBarOnDrawListener: ViewTreeObserver.OnDrawListener? = null
    /**
     * A single lazy property, so onResume and onPause pass the same function object to subscribe
     * and unSubscribe.
     */
    private val subscribeConnection: () -> Unit by lazy {
        viewModel::reloadAfterError
    }

    /**
     * Created on first access in initBottomSheet and reused for every template row; its content is
     * bottomSheetBinding.root.
     */
    private val bottomAttachMenu by lazy { BottomSheetDialog(requireContext()) }
    private val bottomSheetBinding by lazy {
        SheetTemplatesActionsBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires this before
     * the fragment starts. On grant it opens the scanner; on denial it does nothing.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            scanQr()
        }
    }

    private val onboardingNavigator: IOnboardingNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        binding = FragmentPaymentTypeTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Stored in job and cancelled in onStop, so accounts are collected only while the fragment
        // is started; each value emitted is handed to loadTemplatesIfNeed.
        job = lifecycleScope.launch {
            viewModel.accounts.collect {
                viewModel.loadTemplatesIfNeed(it)
            }
        }
        // Receives the result from the template create or edit screen. CREATED first switches to
        // the current user's templates, then the snackbar text is set, the countdown restarted,
        // analytics sent and the data reloaded with false, the same flag the error retry uses.
        navigator.getTemplateResult {
            if (it == TemplateResult.CREATED) selectMyTemplates()
            configSnackBar(it)
            snack?.restartCountdown()
            viewModel.analyticsTemplateCreated(it)
            viewModel.update(false)
        }
        // Pull-to-refresh is only allowed while the app bar is fully expanded
        appBarOnOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            isAppbarFullyVisible = verticalOffset >= 0
            // verticalOffset is 0 when the bar is fully expanded and negative while it collapses,
            // so an offset of -40 disables pull-to-refresh even when the state allows it.
            binding.swipeRefresh.isEnabled = viewModel.state.swipeRefreshEnabled && isAppbarFullyVisible
        }
        binding.headerBar.addOnOffsetChangedListener(appBarOnOffsetChangedListener)
        // Runs on every draw pass of the header's view tree and sets its elevation back to zero,
        // so the header stays flat.
        appBarOnDrawListener = ViewTreeObserver.OnDrawListener {
            ViewCompat.setElevation(binding.headerBar, 0F)
        }
        binding.headerBar.viewTreeObserver.addOnDrawListener(appBarOnDrawListener)
    }

    override fun onStop() {
        // Listeners are removed and set to null, so the next onStart registers new ones without
        // leaving old ones attached.
        job?.cancel()
        binding.headerBar.removeOnOffsetChangedListener(appBarOnOffsetChangedListener)
        binding.headerBar.viewTreeObserver.removeOnDrawListener(appBarOnDrawListener)
        appBarOnOffsetChangedListener = null
        appBarOnDrawListener = null
        super.onStop()
    }

    private fun configSnackBar(result: TemplateResult) {
        // The when covers both TemplateResult values; the two messages come from two different
        // resource classes.
        val text = when (result) {
            TemplateResult.EDITED -> getString(R.string.template_success_edited_toast)
            TemplateResult.CREATED -> getString(ApiR.string.template_success_create_toast)
        }
        // snack is null until initClickListeners creates it, and until then the call does nothing.
        snack?.bindData(
            SnackbarViewData(
                message = text,
                content = Notification.ObjectIcon(NotificationSeverity.SUCCESS)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.analyticsScreenShown()
        setupToolbar()
        // The bottom sheet, click listeners and adapter are set up before the observers are
        // attached, because renderState writes to the lateinit adapter.
        initBottomSheet()
        initClickListeners()
        initAdapter()
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::renderState)
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
        viewModel.onViewCreated()
        val bundle = arguments
        // The key is removed after navigating, so the redirect is not repeated when the view is
        // created again from the same arguments.
        if (bundle != null && bundle.getBoolean(ARG_REDIRECT_TO_REQUISITES)) {
            navigator.navigateToCreateCompanyPayment()
            bundle.remove(ARG_REDIRECT_TO_REQUISITES)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The reference is kept only when the host activity implements NetworkAvailableSubscriber;
        // otherwise it stays null and the network subscription in onResume and onPause is skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the keyboard for whatever view holds focus when the screen comes back.
        KeyboardUtil.keyboardHide(requireActivity().currentFocus)
        // Network recovery triggers reloadAfterError only while the fragment is resumed; onPause
        // undoes each of these three registrations.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    override fun navigateToPoll(pollId: String) {
        navigator.navigateToPollFragment(pollId)
    }

    /**
     * ShowOnboarding is the only event handled and passes its data and list to the onboarding
     * navigator.
     */
    private fun onNewEvent(event: PaymentTypeViewModel.Event) {
        when (event) {
            is PaymentTypeViewModel.Event.ShowOnboarding -> onboardingNavigator.navigateToOnboarding(
                event.data,
                event.list
            )
        }
    }

    private fun renderState(state: PaymentTypeViewModel.ViewState) {
        with(binding) {
            swipeRefresh.apply {
                // Uses the same condition as the app bar offset listener, so whichever of the two
                // runs last gives the same result.
                isEnabled = state.swipeRefreshEnabled && isAppbarFullyVisible
                isRefreshing = state.swipeRefreshing
                // The refresh container and the empty-accounts layout are shown in turn according
                // to emptyShow.
                visibility = mapViewVisibility(!state.emptyShow)
            }
            emptyAccounts.rootLayout.visibility = mapViewVisibility(state.emptyShow)
            iconPlus.visibility = mapViewVisibility(state.plusVisibility)
            paymentTypes.apply {
                item1s.visibility = mapViewVisibility(state.hasAccount)
                itemQr.visibility = mapViewVisibility(state.hasAccount)
            }
            loader.apply {
                visibility = mapViewVisibility(state.loading)
                // A clickable, focusable loader takes the touches, so the views under it cannot be
                // used while it is blocking.
                isClickable = state.isLoaderBlocking
                isFocusable = state.isLoaderBlocking
            }
            // The slide-in animation plays on every rendered state in which paymentsAnimation is
            // set and there is an account or transfers are enabled.
            if ((state.enableTransfer || state.hasAccount) && state.paymentsAnimation) {
                showPaymentsAnimation()
            }
            // A null list clears the rows and hides both the list and the empty message. An empty
            // but non-null list keeps the list visible and shows the empty message.
            if (state.templatesList == null) {
                recyclerView.removeAllViews()
                adapter.updateItems(listOf())
                recyclerView.visibility = View.GONE
                emptyTemplatesMessage.visibility = View.GONE
            } else {
                if (state.scrollUp) recyclerView.smoothScrollToPosition(0)
                recyclerView.visibility = View.VISIBLE
                // The permission flag is set before updateItems so that the new rows are bound
                // with it.
                adapter.hasNoRightToEditOrDeleteTemplates = viewModel.canNotEditAndDeleteTemplates()
                adapter.updateItems(state.templatesList)
                emptyTemplatesMessage.visibility = mapViewVisibility(state.templatesList.isEmpty())
            }
            templatesLayout.isVisible = state.bottomScreenVisibility
            if (state.bottomScreenVisibility) {
                // The flag is cleared after animating, so the slide plays once per template update
                // and not on every render.
                if (viewModel.templatesWasUpdated) {
                    showListAnimation()
                    viewModel.templatesWasUpdated = false
                }
            }
            error.apply {
                // NETWORK and GENERAL show the same panel with different texts and images; NONE
                // hides it.
                when (state.screenError) {
                    ScreenError.NETWORK -> {
                        rootLayout.isVisible = true
                        errorMessage.text = getString(R.string.template_error_screen_title_network)
                        imageNlo.setImageResource(FrameworkR.drawable.ic_ufo_waiting)
                        descriptionError.text =
                            getString(R.string.template_error_screen_desc_network)
                    }
                    ScreenError.GENERAL -> {
                        rootLayout.isVisible = true
                        errorMessage.text = getString(R.string.templates_error_screen_title_unknown)
                        imageNlo.setImageResource(FrameworkR.drawable.ic_ufo_fail)
                        descriptionError.text =
                            getString(R.string.template_error_screen_desc_another)
                    }
                    ScreenError.NONE -> {
                        rootLayout.isVisible = false
                    }
                }
            }
            // Chips are rebuilt on every rendered state.
            setupUserChips(state.templateUsers)
        }
    }

    private fun scanQr() {
        navigator.navigateScanQR()
    }

    private var job: Job? = null
    private var isAppbarFullyVisible = true

    private fun selectMyTemplates() {
        // Picks the first user marked isCurrentUser. If the list is null or has no such user, the
        // selection is left unchanged.
        viewModel.state.templateUsers?.firstOrNull { it.isCurrentUser }
            ?.let { viewModel.onUserSelected(it.iUserId) }
    }

    private fun setupChipElevation(chip: Chip, isSelected: Boolean) {
        // The checked chip is flat and unchecked chips are raised.
        chip.elevation = when {
            isSelected -> 0f
            else -> TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                CHIP_ELEVATION,
                resources.displayMetrics
            )
        }
    }


    private fun setupToolbar() {
        // The cast requires the host to be an AppCompatActivity and throws ClassCastException
        // otherwise.
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            binding.toolbar.title = getString(R.string.title_payment_create)
        }
        // Runs on the main thread 350ms later and sets the appBar elevation to zero.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                binding.appBar.elevation = 0f
            },
            TOOLBAR_ELEVATION_DELAY
        )
    }

    private fun setupUserChips(users: List<TemplateUserResponse>?) {
        binding.usersChipGroup.apply {
            // A null list hides the chip group; any non-null list shows it, even when no chips are
            // added.
            if (users == null) isGone = true
            else {
                isVisible = true
                // Selection is required, so the user cannot uncheck the last checked chip.
                isSelectionRequired = true
                removeAllViews()
                // Chips are skipped only when the single user is the current user. For example,
                // two users give two chips, while one current user leaves the group visible but
                // empty.
                if (!(users.size == 1 && users[0].isCurrentUser)) {
                    users.forEach { user ->
                        addView(createUserChip(user))
                    }
                }
                // The listener is replaced on each render. It sets the elevation of every chip
                // from the checked ids and reports the tag of the first checked chip, which
                // createUserChip sets to the user's iUserId string.
                setOnCheckedStateChangeListener { group, checkedIds ->
                    group.forEach { view ->
                        (view as? Chip)?.let { chip ->
                            setupChipElevation(
                                chip,
                                checkedIds.contains(chip.id)
                            )
                        }
                    }
                    if (checkedIds.isNotEmpty()) {
                        viewModel.onUserSelected(group.findViewById<Chip>(checkedIds[0]).tag as String)
                    }
                }
            }
        }
    }

    private fun createUserChip(user: TemplateUserResponse): Chip {
        // Inflated without a parent; the group supplies the layout params when addView is called.
        return (layoutInflater.inflate(
            R.layout.layout_single_chip,
            null,
            false
        ) as Chip).apply {
            // isChecked is set before the elevation so that the elevation matches the initial
            // selection.
            isChecked = user.isSelected
            text = if (user.isCurrentUser) getString(R.string.template_my) else user.displayName
            setupChipElevation(this, this.isChecked)
            tag = user.iUserId
        }
    }

    private fun initBottomSheet() {
        // Sets the sheet's content once; templateAction later only updates its texts, buttons and
        // listeners.
        bottomAttachMenu.setContentView(bottomSheetBinding.root)
        bottomSheetBinding.cancelSheet.setOnClickListener {
            bottomAttachMenu.dismiss()
        }
    }

    private fun initAdapter() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        val sizeProvider = ViewPreloadSizeProvider<TemplateItem>()
        // This Glide request builder is handed to the adapter for loading row images.
        val imageManager = Glide.with(requireContext()).asDrawable()
        adapter = TemplateAdapter(
            requireContext(),
            this::templateAction,
            this::templateItemClick,
            imageManager
        )
        binding.recyclerView.adapter = adapter
        // On scroll, the preloader asks the adapter for the upcoming items and loads up to
        // MAX_PRELOAD_SIZE of them ahead.
        val preloader = RecyclerViewPreloader<TemplateItem>(
            Glide.with(requireContext()), adapter, sizeProvider, MAX_PRELOAD_SIZE
        )
        binding.recyclerView.addOnScrollListener(preloader)
    }

    private fun initClickListeners() {
        // Created here against the coordinator; showDeleteSnackBar later replaces it with a new
        // instance.
        snack = SnackbarNotificationView(binding.coordinatorLayout)
        binding.apply {
            paymentTypes.apply {
                itemPaymentOrTransfer.setOnClickListener {
                    viewModel.onItemPaymentOrTransferClicked()
                    // Poll and update prompts are detached while the sheet is open, and onDismiss
                    // attaches them again.
                    pollManager.removeGeneralPollCallingFragment(this@PaymentTypeFragment)
                    flexibleUpdateMonitor.removeCurrentFragment(this@PaymentTypeFragment)
                    TemplatePaymentOrTransferSheet.show(
                        context = requireContext(),
                        itemRequisitesParams = TemplatePaymentOrTransferSheet.ItemParams(
                            visibility = mapViewVisibility(viewModel.state.hasAccount),
                            callback = {
                                viewModel.onItemRequisitesSheetClicked()
                                navigator.navigateToCreateCompanyPayment()
                            }
                        ),
                        itemBudgetParams = TemplatePaymentOrTransferSheet.ItemParams(
                            visibility = mapViewVisibility(viewModel.state.hasAccount),
                            callback = {
                                viewModel.onItemBudgetSheetClicked()
                                navigator.navigateToCreateBudgetPayment()
                            },
                        ),
                        itemTransferParams = TemplatePaymentOrTransferSheet.ItemParams(
                            visibility = mapViewVisibility(viewModel.state.enableTransfer),
                            callback = {
                                viewModel.onItemTransferSheetClicked()
                                navigator.navigateToCreateTransferPayment()
                            }
                        ),
                        itemCurrencyExchangeParams = TemplatePaymentOrTransferSheet.ItemParams(
                            visibility = mapViewVisibility(viewModel.isCurrencyExchangeAvailable()),
                            callback = {
                                viewModel.onItemCurrencyExchangeSheetClicked()
                                navigator.navigateToCurrencyExchange()
                            }
                        ),
                        itemSwiftParams = TemplatePaymentOrTransferSheet.ItemParams(
                            visibility = mapViewVisibility(viewModel.isSwiftAvailable()),
                            callback = {
                                viewModel.onItemSwiftClicked()
                                navigator.navigateToSwift()
                            }
                        ),
                        onDismiss = {
                            pollManager.setGeneralPollCallingFragment(this@PaymentTypeFragment)
                            flexibleUpdateMonitor.setCurrentFragment(this@PaymentTypeFragment)
                        }
                    )
                }
                itemQr.setOnClickListener {
                    viewModel.onItemPaymentQrClicked()
                    // Scanning needs camera permission; withRequestCameraPermission decides
                    // whether to scan, ask for permission or show the settings dialog.
                    withRequestCameraPermission { scanQr() }
                }
                item1s.setOnClickListener {
                    viewModel.onItem1sClicked()
                    navigator.navigateTo1sImport()
                }
                itemBill.setOnClickListener {
                    viewModel.onItemBillClicked()
                    navigator.navigateToBill()
                }
                itemSbp.apply {
                    // SBP visibility is set once here and is not updated by renderState.
                    visibility = mapViewVisibility(viewModel.isSbpTransferAvailable())
                    setOnClickListener {
                        viewModel.onItemSbpClicked()
                        navigator.navigateToSbpQrAndTransfer()
                    }
                }
            }
            emptyAccounts.apply {
                // Both account buttons open a web page in the web screen, with the
                // payment-creation web title.
                link.setOnClickListener {
                    navigator.navigateToWeb(
                        "https://www.bank.example/small-business/account/",
                        getString(FrameworkR.string.web_title_payment_create)
                    )
                }
                openAccount.setOnClickListener {
                    navigator.navigateToWeb(
                        "https://www.bank.example/small-business/account/#anketa-kassa",
                        getString(FrameworkR.string.web_title_payment_create)
                    )
                }
            }
            swipeRefresh.apply {
                setOnRefreshListener {
                    // Pull-to-refresh passes true, while the error retry and the template-result
                    // callback pass false.
                    viewModel.update(true)
                }
            }
            iconPlus.setOnClickListener {
                viewModel.onTemplateCreateClicked()
                navigator.navigateToTemplateCreateFragment(
                    templateTransportModel = TemplateTransportModel(TemplateType.CREATE_NEW.value)
                )
            }
            error.apply {
                repeatLabel.setOnClickListener {
                    viewModel.update(false)
                }
            }
        }
    }

    private fun withRequestCameraPermission(action: () -> Unit) {
        val cameraSettingsMessage = getString(FrameworkR.string.framework_permission_camera_settings)
        // Compares the PERMISSION_GRANTED constant with the checked permission; on a match the
        // action runs. Otherwise a true rationale flag opens the settings dialog and a false one
        // launches the system request. A grant from that request calls scanQr directly, not
        // action.
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) -> action()
            else -> when (
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                true -> showPermissionSettingsDialog(this, this, cameraSettingsMessage)
                else -> requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    private fun showDeleteSnackBar(title: String) {
        // Each delete creates a new snackbar view. Cancel stops the view model's deleteJob,
        // dismisses the snackbar and calls returnItem to put the row back.
        snack = SnackbarNotificationView(binding.coordinatorLayout)
        snack?.bindData(
            SnackbarViewData(
                length = Snackbar.LENGTH_INDEFINITE,
                message = getString(R.string.template_delete, title),
                buttonText = getString(FrameworkR.string.framework_action_cancel),
                onButtonClick = {
                    viewModel.deleteJob?.cancel()
                    snack?.dismiss()
                    viewModel.returnItem()
                },
                content = Notification.ResourceIcon(TIMER_COUNT)
            )
        )
        // Starts the countdown shown by the ResourceIcon content.
        snack?.restartCountdown()

        viewModel.analyticsDeleteTimerSnackShow()
    }

    private fun showListAnimation() {
        // templatesLayout slides from 100px below its place up to its resting position over 500ms,
        // slowing as it ends.
        val startY = 100f
        val endY = 0f
        val slideAnimator = ObjectAnimator.ofFloat(binding.templatesLayout, View.TRANSLATION_Y, startY, endY)
        AnimatorSet().apply {
            play(slideAnimator)
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    private fun showPaymentsAnimation() {
        // The coordinator slides down from 200px above its resting position to zero over 500ms.
        val startY = -200f
        val endY = 0f
        val slideAnimator = ObjectAnimator.ofFloat(binding.coordinatorLayout, View.TRANSLATION_Y, startY, endY)
        AnimatorSet().apply {
            playTogether(slideAnimator)
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * The shared sheet gets new listeners on every call, so they capture this row's title, id and
     * position. A hidden button keeps its earlier listener but cannot be tapped.
     */
    private fun templateAction(title: String, templateId: String, position: Int) {
        bottomSheetBinding.name.text = title
        val editBtn = bottomSheetBinding.editTemplate
        if (viewModel.canNotEditTemplates()) editBtn.isVisible = false else {
            editBtn.isVisible = true
            editBtn.setOnClickListener {
                viewModel.onItemEditClick()
                navigator.navigateToTemplateCreateFragment(
                    templateTransportModel = TemplateTransportModel(
                        TemplateType.EDIT.value,
                        templateId,
                        title,
                        isMyTemplate = viewModel.isMyTemplatesShown()
                    )
                )
                bottomAttachMenu.dismiss()
            }
        }
        bottomSheetBinding.deleteTemplate.apply {
            if (viewModel.canNotDeleteTemplates()) isVisible = false else {
                isVisible = true
                setOnClickListener {
                    // The sheet closes and the undo snackbar appears before deletion starts; the
                    // position is passed so returnItem can put the row back where it was.
                    bottomAttachMenu.dismiss()
                    showDeleteSnackBar(title)
                    viewModel.deleteTemplate(requireActivity(), templateId, position)
                }
            }
        }
        bottomAttachMenu.show()
        viewModel.onActionsItemTemplateClick()
    }

    /**
     * Opens the template for sending with the SEND type, and the row position is passed as
     * originTab.
     */
    private fun templateItemClick(title: String, templateId: String, position: Int) {
        viewModel.onItemTemplateClick()
        navigator.navigateToTemplateEditFragment(
            templateModel = TemplateTransportModel(
                TemplateType.SEND.value,
                templateId = templateId,
                templateName = title,
                isMyTemplate = viewModel.isMyTemplatesShown()
            ),
            originTab = position
        )
    }
}
