/*
 * Hosts the payroll project screen as a Compose tree inside a fragment, with a view model built
 * from a parcelable in the start bundle and a navigator injected with the fragment itself.
 * onCreateView installs a ComposeView whose content, PayrollProjectOnCreateViewContent, observes
 * the view model state and calls back into PayrollProjectScreen and BottomSheetLayout here. View
 * model events go through ScreenEventHandler, which can reach the permission and file launchers
 * and the import error dialog declared in this class. Network availability is subscribed in
 * onResume and unsubscribed in onPause, and only when the attached context implements
 * NetworkAvailableSubscriber.
 */
package ru.calrerel.dbosme.services.presentation

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.dismissModalCard
import ru.telvolin.design.ModalCard
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.horizontal_pager.HorizontalPager
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.navigation.IPayrollProjectNavigator
import ru.calrerel.dbosme.framework.R as FrameworkR

class PayrollProjectFragment : Fragment() {

    /**
     * Resolved lazily through Koin with the parcelable stored by getStartBundle; requireNotNull
     * throws IllegalArgumentException if the fragment was created without that bundle or without
     * the ARG_INIT_DATA entry.
     */
    internal val viewModel: PayrollProjectViewModel by viewModel {
        parametersOf(
            requireNotNull(
                arguments?.let { BundleCompat.getParcelable(it, ARG_INIT_DATA, Parcelable::class.java) }
            )
        )
    }
    /**
     * Resolved lazily on first use, with this fragment passed as the injection parameter.
     */
    internal val navigator: IPayrollProjectNavigator by inject { parametersOf(this) }

    /**
     * Set only in onAttach, when the host context implements the interface; while it stays null,
     * the subscribe and unsubscribe calls are no-ops.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Held as a single lambda instance, so unSubscribe in onPause receives the same object that
     * subscribe got in onResume.
     */
    private val subscribeConnection: () -> Unit = { viewModel.onInternetAvailable() }
    /**
     * Launchers are created as fields because registerForActivityResult must be called before the
     * fragment reaches the created state; on grant the call is repeated, and on denial nothing
     * happens.
     */
    internal val callPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                onCallClicked()
            }
        }

    /**
     * The system content picker returns a null Uri when the user backs out, and then nothing is
     * imported; otherwise the Uri is passed on as a string.
     */
    private val fileResultLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            viewModel.importFile(uri.toString())
        }
    }

    /**
     * On grant, opens the picker for any MIME type. On denial, the settings dialog appears only
     * when shouldShowRequestPermissionRationale is false, which after a denial means the system
     * will not ask again; if it is true, nothing is shown.
     */
    internal val filePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                fileResultLauncher.launch(MIMETYPE_ALL)
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showPermissionSettingsDialog(
                        this,
                        this,
                        getString(FrameworkR.string.framework_permission_read_settings)
                    )
                }
            }
        }

    @Preview(showBackground = true)
    @Composable
    private fun PayrollProjectPreview() {
        val colorBackground = MaterialTheme.colors.colorNeutral800
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorBackground,
        ) {
            // Renders salary content, so TabsScreen starts on the registries tab.
            PayrollProjectScreen(
                state = PayrollProjectViewModel.ViewState.SalaryContent(SalaryEntity("code", 1, emptyList())),
                onInteract = {},
                onRegistryImportBackPressed = {},
            )
        }
    }

    /**
     * Switches between the registry list and the tabs screen. Both stay inside AnimatedVisibility,
     * so a state change slides one out and the other in instead of swapping instantly.
     * isRegistryList is true only for RegistryCreatedList.
     */
    @Composable
    internal fun PayrollProjectScreen(
        state: PayrollProjectViewModel.ViewState,
        onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
        onRegistryImportBackPressed: () -> Unit,
    ) {
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        val scope = rememberCoroutineScope()
        // The host view width in pixels is used as the slide offset, so the registry list enters
        // and leaves fully off the right edge.
        val width = LocalView.current.width
        // Events are turned into navigation, dialogs and launcher calls by ScreenEventHandler.
        val eventHandler = ScreenEventHandler(scope, onInteract, this)
        // This is LiveData observation, so events are delivered only while the composition's
        // lifecycle owner is at least started.
        viewModel.event.observe(LocalLifecycleOwner.current) { eventHandler(it) }
        val isRegistryList = state is PayrollProjectViewModel.ViewState.RegistryCreatedList

        // The registry list slides in from the right over the tabs screen
        AnimatedVisibility(
            visible = isRegistryList,
            enter = slideInHorizontally(animationSpec = tween()) { width },
            exit = slideOutHorizontally(animationSpec = tween()) { width },
        ) {
            with(RegistryCreatedContent(state, onRegistryImportBackPressed, onInteract)) { invoke() }
        }

        // The tabs screen moves to the left, by minus its own width, while the registry list comes
        // in from the right. Going back reverses both.
        AnimatedVisibility(
            visible = !isRegistryList,
            enter = slideInHorizontally(animationSpec = tween()) { -it },
            exit = slideOutHorizontally(animationSpec = tween()) { -it },
        ) {
            PayrollProjectViewStateScreen(
                state, this@PayrollProjectFragment, onInteract, onRegistryImportBackPressed, backDispatcher
            )(this)
        }
    }

    /**
     * Shows employee sheets in a modal bottom sheet driven by state.isHideBottomSheet, and
     * recolors the status bar to match. With skipHalfExpanded, show() opens the sheet straight to
     * full height.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun BottomSheetLayout(
        state: PayrollProjectViewModel.ViewState.EmployeesContent,
        onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    ) {
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
        val systemUiController = rememberSystemUiController()
        val isLight = MaterialTheme.colors.isLight
        val scrimColor = ModalBottomSheetDefaults.scrimColor
        // The light theme uses neutral800 as the background and the dark theme uses neutral100,
        // which matches the Surface colour behind the sheet.
        val colorBackground = if (isLight) MaterialTheme.colors.colorNeutral800 else {
            MaterialTheme.colors.colorNeutral100
        }

        fun setStatusBarColor(color: Color) {
            systemUiController.setStatusBarColor(color, darkIcons = isLight)
        }

        // Keyed on the flag, so it runs only when the flag changes. The bar is tinted with the
        // scrim blended over the background before show(), so it is already dimmed as the sheet
        // rises. It is reset only after hide() finishes animating.
        LaunchedEffect(state.isHideBottomSheet) {
            if (state.isHideBottomSheet) {
                sheetState.hide()
                setStatusBarColor(colorBackground)
            } else {
                setStatusBarColor(scrimColor.compositeOver(colorBackground))
                sheetState.show()
            }
        }
        // The sheet starts Hidden, so this sends OnCloseSheetEmployee once on first composition. It
        // sends it again whenever the sheet closes, including by a swipe.
        LaunchedEffect(sheetState.isVisible) {
            if (!sheetState.isVisible) {
                onInteract(PayrollProjectViewModel.Interaction.OnCloseSheetEmployee)
            }
        }
        // The Select sheet type draws no scrim, so the screen behind stays undimmed; every other
        // type uses the default scrim.
        val sheetScrimColor = if (state.employeeSheetType is PayrollProjectViewModel.EmployeeSheetType.Select) {
            Color.Transparent
        } else {
            scrimColor
        }
        // The body lambda is empty because the screen itself is drawn separately by
        // PayrollProjectScreen in the same Surface; this layout contributes only the sheet and its
        // scrim.
        ModalBottomSheetLayout(
            sheetContent = {
                BottomSheetContent(state, this@PayrollProjectFragment, onInteract)(this)
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            scrimColor = sheetScrimColor,
        ) {}
    }

    /**
     * Wraps the material Tab with fixed padding and theme colours, and uses medium weight for the
     * selected label.
     */
    @Composable
    private fun Tab(
        @StringRes text: Int,
        isSelected: Boolean,
        onClick: () -> Unit,
    ) {
        val colors = MaterialTheme.colors
        val colorTextSelected = colors.colorNeutral100
        val colorTextUnselected = colors.colorNeutral400
        androidx.compose.material.Tab(
            selected = isSelected,
            onClick = onClick,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            selectedContentColor = colorTextSelected,
            unselectedContentColor = colorTextUnselected,
        ) {
            Text(
                text = stringResource(text),
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            )
        }
    }

    /**
     * Tab indices come from TabType.value. The initial tab is derived from state: SalaryContent
     * selects REGISTRIES, and any other state selects EMPLOYEES. Because selectedTab is
     * remembered, that choice is made only on first composition, and afterwards only tab clicks
     * and pager settles change it.
     */
    @Composable
    internal fun TabsScreen(
        state: PayrollProjectViewModel.ViewState,
        onBackPressed: () -> Unit,
        onCurrentTabChanged: (Int) -> Unit,
        onInteract: (PayrollProjectViewModel.Interaction) -> Unit
    ) {
        val onTabClick = onCurrentTabChanged
        fun getCurrentTab(): Int =
            (if (state is PayrollProjectViewModel.ViewState.SalaryContent) {
                PayrollProjectViewModel.TabType.REGISTRIES
            } else {
                PayrollProjectViewModel.TabType.EMPLOYEES
            }).value

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { onInteract(PayrollProjectViewModel.Interaction.OnCloseSheetEmployee) }
        ) {
            val scope = rememberCoroutineScope()
            val selectedTab = remember { mutableStateOf(getCurrentTab()) }
            val pagerState = rememberLazyListState()
            val columnListState = rememberLazyListState()
            val columnItemIndex by remember { derivedStateOf { columnListState.firstVisibleItemIndex } }
            // Tabs are shown only while the list is scrolled to the very top
            val isTabsVisibleState = remember {
                // For example, if the list is at item 0 but scrolled 1 px, this is false and the
                // tabs hide.
                derivedStateOf { columnItemIndex == 0 && columnListState.firstVisibleItemScrollOffset == 0 }
            }
            val isTabsVisible by isTabsVisibleState
            // Runs on every new state object, so the pager is realigned to selectedTab after each
            // data update.
            LaunchedEffect(state) {
                pagerState.animateScrollToItem(selectedTab.value)
            }
            AppBar(
                title = stringResource(R.string.services_payroll_project_title),
                onBackPressed = onBackPressed,
            )
            val colors = MaterialTheme.colors
            TabRow(
                selectedTabIndex = selectedTab.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                backgroundColor = colors.colorNeutral800,
                contentColor = colors.colorNeutral100,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTab.value]))
                },
            ) {
                Tab(
                    text = R.string.services_payroll_project_salary_title,
                    isSelected = selectedTab.value == PayrollProjectViewModel.TabType.REGISTRIES.value,
                    onClick = {
                        selectedTab.value = PayrollProjectViewModel.TabType.REGISTRIES.value
                        onTabClick(selectedTab.value)
                    }
                )
                Tab(
                    text = R.string.services_payroll_project_employees_title,
                    isSelected = selectedTab.value == PayrollProjectViewModel.TabType.EMPLOYEES.value,
                    onClick = {
                        selectedTab.value = PayrollProjectViewModel.TabType.EMPLOYEES.value
                        onTabClick(selectedTab.value)
                    }
                )
            }
            // Cross-fades the employee section over ANIMATE_DURATION ms. It is shown only while
            // the Employees tab is selected and the list sits at its very top.
            AnimatedContent(
                targetState = isTabsVisible && selectedTab.value == PayrollProjectViewModel.TabType.EMPLOYEES.value,
                transitionSpec = {
                    fadeIn(tween(ANIMATE_DURATION)) togetherWith fadeOut(tween(ANIMATE_DURATION))
                },
                label = "",
                content = tabsEmployeeSection(state, onInteract, this@PayrollProjectFragment),
            )
            // Pages are the TabType entries. A settle on the page that is already selected is
            // ignored, so the scroll started by the LaunchedEffect above does not report again. A
            // real page change updates the tab, reports it, and resets the list to item 0 with no
            // offset, which makes the tabs visible again.
            HorizontalPager(
                elements = PayrollProjectViewModel.TabType.entries,
                onPositionFullyChanged = { page ->
                    if (selectedTab.value != page) {
                        selectedTab.value = page
                        onTabClick(page)
                        scope.launch { columnListState.scrollToItem(0) }
                    }
                },
                lazyListState = pagerState,
                content = tabContent(state, onInteract, columnListState, isTabsVisibleState),
            )
        }

        (state as? PayrollProjectViewModel.ViewState.EmployeesContent)?.let { content ->
            if (content.isPreSignLoading) {
                // Drawn at zIndex 1 so it covers its siblings: a 40% black backdrop with a centred
                // spinner, shown only while EmployeesContent has isPreSignLoading set.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(1f)
                        .background(Color(0f, 0f, 0f, PRESIGN_LOADING_BG_ALPHA)),
                    contentAlignment = Alignment.Center
                ) {
                    UiKitTheme {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }

    /**
     * Dials a fixed number through the navigator. requireContext throws IllegalStateException if
     * the fragment is no longer attached.
     */
    internal fun onCallClicked() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88005550100")
    }

    /**
     * Shows a modal card whose primary button retries the import and then dismisses the card. A
     * cancel button is added only when canRetry is true; otherwise retry is the only button.
     */
    internal fun onShowImportErrorDialog(@StringRes title: Int, @StringRes msg: Int, canRetry: Boolean) {
        val builder = ModalCard.ModalCardBuilder(
            null,
            getString(title),
            getString(msg),
            getString(R.string.services_payroll_project_employees_list_error_retry),
            "",
            "",
            {
                viewModel.onImportRetryClicked()
                dismissModalCard(this)
            },
        )
        if (canRetry) {
            builder.setCancelButtonText(getString(FrameworkR.string.framework_action_cancel))
            builder.setCancelButtonClickListener { dismissModalCard(this) }
        }
        builder.build()
            .show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * Captures the host context as the network subscriber only when it implements that interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches the status bar to the alternative colour before the Compose content is created.
        with(StatusBarColorManager) { this@PayrollProjectFragment.useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, even if the fragment instance stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    PayrollProjectOnCreateViewContent(this@PayrollProjectFragment)()
                }
            }
        }
    }

    /**
     * Pairs with onResume, so onInternetAvailable can reach the view model only while the fragment
     * is resumed.
     */
    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    companion object {
        /**
         * Fade duration, in milliseconds, for the employee section cross-fade.
         */
        private const val ANIMATE_DURATION = 500
        /**
         * Opacity of the black pre-sign loading backdrop: 0.4 means 40%.
         */
        private const val PRESIGN_LOADING_BG_ALPHA = 0.4f

        private const val ARG_INIT_DATA = "arg.init.data"
        /**
         * Passed to GetContent so the picker accepts a file of any type.
         */
        private const val MIMETYPE_ALL = "*/*"

        /**
         * Builds the arguments that the viewModel delegate requires. bundleOf throws
         * IllegalArgumentException for values it cannot store, so SalaryEntity has to be
         * parcelable for the lookup above to work.
         */
        fun getStartBundle(
            initData: SalaryEntity,
        ): Bundle = bundleOf(
            ARG_INIT_DATA to initData,
        )
    }
}
