/*
 * Hosts the main screen as a Compose UI inside a Fragment and connects it to MainScreenViewModel
 * and several navigators. onCreateView builds a ComposeView that renders MainScreenContent.
 * onViewCreated starts observing view-model events and registers deposit and notification
 * callbacks. onResume registers network, poll and update listeners, and onPause removes each of
 * them in turn. Click handlers (offers, banners, products, services) send a reaction to the view
 * model before they navigate, and offer and product clicks share navigateByProductCode for
 * routing. The fragment also acts as the callback target for poll navigation, organization changes
 * and payroll-project selection.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.chat.presentation.ChatViewModel
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCredit
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.ErrorSnackBar
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.sendParentFragmentResult
import ru.calrerel.dbosme.framework.utils.setParentFragmentResultListener
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.mainscreen.navigation.IMainScreenNavigator
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainEvent
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainViewState
import ru.calrerel.dbosme.mainscreen.view.model.DepositBannerUiModel
import ru.calrerel.dbosme.news.api.presentation.MainScreenNews
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationChangeCallback
import ru.calrerel.dbosme.organizations.api.presentation.IOrganizationsDialog
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.organizations.api.presentation.model.ResultKey
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.presentation.INavigateToPollFragment
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType
import ru.calrerel.dbosme.products.api.data.model.ProductsMapper
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.products.api.presentation.MainPageProducts
import ru.calrerel.dbosme.products.navigation.IProductsListNavigator
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceType
import ru.calrerel.dbosme.services.presentation.IPayrollProjectSelectListener

/**
 * Each of the three implemented callback interfaces is answered by forwarding to either the
 * navigator or the view model; the fragment keeps no state of its own for them.
 */
@OptIn(ExperimentalPagerApi::class)
class MainScreenFragment : Fragment(), INavigateToPollFragment, IOrganizationChangeCallback, IPayrollProjectSelectListener {

    companion object {
        /**
         * Sent as applCode in the reaction that onDepositBannerClick reports, so banner clicks can
         * be told apart from other deposit entry points.
         */
        const val DEPOSIT_BANNER_CODE: String = "deposit-fbanner"
        /**
         * Compared against an offer's product string in onOfferClick; a match routes to the
         * deposit offer screen instead of the generic offer product screen.
         */
        const val DEPOSIT_OFFER: String = "deposit_offer"
    }
    @Composable
    internal fun ProductsContainer(pagerState: PagerState, state: MainViewState, listState: LazyListState, horizontalPadding: Dp) {
        Column {
            ProductsHeader()
            // Products Tab Row
            TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 8.dp),
                    backgroundColor = MaterialTheme.colors.colorNeutral800,
                    contentColor = MaterialTheme.colors.colorNeutral100,
                    indicator = { tabPositions ->
                        TabRowDefaults.Indicator(Modifier.pagerTabIndicatorOffset(pagerState, tabPositions))
                    },
            ) {
                // selectedTabIndex above reads pagerState.currentPage, so the highlighted tab
                // always matches the visible page, whatever ProductTabs does with the pager state
                // it receives.
                ProductTabs(state, this@MainScreenFragment, pagerState)
            }

            // Content Pager
            HorizontalPager(
                    count = state.productsTabList.size,
                    modifier = Modifier.animateContentSize(),
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
            ) {
                // it is the page index, which tells ProductsContainerItem which tab's content to
                // render.
                ProductsContainerItem(this@MainScreenFragment, state, listState, horizontalPadding, it)
            }
            Row(
                    modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Center,
            ) {
                // One 8dp circle per pager page; only the colour changes with the current page.
                repeat(pagerState.pageCount) { iteration ->
                    val color = if (pagerState.currentPage == iteration) MaterialTheme.colors.colorNeutral400 else MaterialTheme.colors.colorNeutral600
                    Box(
                            modifier = Modifier
                                    .padding(8.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .size(8.dp)
                    )
                }
            }
        }
    }

    @Composable
    fun ScrollToUpdatedBlock(state: MainViewState, listState: LazyListState) {
        if (state.isScrollToUpdatedBlock) {
            val updatedBlockId = state.updatedBlockId
            LaunchedEffect(updatedBlockId) {
                // updatedBlockId is used as a list item index, so it must be a valid position in
                // the list that listState belongs to.
                listState.animateScrollToItem(updatedBlockId)
            }
        }
    }

    @Composable
    internal fun ServiceBlock(state: MainViewState) {
        val scope = rememberCoroutineScope()
        // Read on every recomposition, so the title and the loading/error gating follow the
        // current flag value.
        val featureFlag = featureFlagManager.isFeatureEnabled("android_new_services_on_main")
        ServicesContainer(
                services = state.servicesList,
                servicesTitleRes = if (featureFlag) stringResource(R.string.main_screen_my_services_title) else stringResource(R.string.main_screen_services_title),
                onServiceClick = ::onServiceClick,
                onExpandBlock = { blockId ->
                    viewModel.onBlockClicked("services", blockId)
                },
                initialExpanded = viewModel.getExpandedValue("services"),
                isLoading = featureFlag && state.servicesLoading,
                isError = featureFlag && state.servicesLoadError,
                onRetryClick = ServiceBlockLaunch(scope, this)
        )
    }

    @Composable
    internal fun Tab(
            text: String,
            isSelected: Boolean,
            onClick: () -> Unit,
    ) {
        val primary = MaterialTheme.colors.colorNeutral100
        val disabled = MaterialTheme.colors.colorNeutral400
        // This resolves to the Material Tab, not to this member: the arguments named selected and
        // onClick do not match this function's text/isSelected/onClick parameters.
        Tab(
                selected = isSelected,
                onClick = onClick,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                selectedContentColor = primary,
                unselectedContentColor = disabled,
        ) {
            Text(text)
        }
    }

    /**
     * The fragment is passed as a Koin parameter, so the navigator is created for this fragment
     * instance. It is internal so composables in this package can call it.
     */
    internal val navigator by inject<IMainScreenNavigator> { parametersOf(this) }
    private val productsNavigator by inject<IProductsListNavigator> { parametersOf(this) }
    private val pollManager by inject<IPollManager>()
    private val flexibleUpdateMonitor by inject<IFlexibleUpdateMonitor>()

    /**
     * Stays null unless the host context implements NetworkAvailableSubscriber; in that case the
     * subscribe and unSubscribe calls are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Internal so that the package's composables and helpers can reach the same view model
     * instance.
     */
    internal val viewModel: MainScreenViewModel by viewModel()
    private val organizationsDialog by inject<IOrganizationsDialog>()
    /**
     * Resolved lazily with the activity as a parameter, so the first access must happen while the
     * fragment is attached, or requireActivity throws.
     */
    private val chatViewModel by inject<ChatViewModel> { parametersOf(requireActivity()) }
    internal val mainPageProducts by inject<MainPageProducts>()
    internal val mainScreenCredit by inject<MainScreenCredit>()
    internal val mainScreenNews by inject<MainScreenNews>()
    private val featureFlagManager by inject<IFeatureToggleManager>()
    private val onboardingNavigator by inject<IOnboardingNavigator> { parametersOf(this) }

    /**
     * Held in a field so that onResume and onPause pass the identical function object to subscribe
     * and unSubscribe.
     */
    private val subscribeConnection = { viewModel.onInternetRestored() }

    override fun navigateToPoll(pollId: String) {
        navigator.navigateToPollFragment(pollId)
    }

    /**
     * Picks up the network subscriber from the host before any lifecycle callback that uses it.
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
        // Switches the status bar colour before the view is built, so the alternative colour is in
        // place when the screen appears.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so it
            // does not outlive the view across back-stack transitions.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // MainScreenContent returns a composable function, which is invoked here
                    // inside the theme.
                    MainScreenContent(this@MainScreenFragment)()
                }
            }
        }
    }

    /**
     * Every result is passed to the view model, but the chat accounts are refreshed only on
     * Success.
     */
    override fun onOrganizationChanged(organizationChangeResult: OrganizationChangeResult) {
        viewModel.onOrganizationChangedResult(organizationChangeResult)
        // The switch took the old company's chat down: the Chat tab loads the new company's one.
        if (organizationChangeResult is OrganizationChangeResult.Success) chatViewModel.handleUpdateAccounts()
    }

    /**
     * Undoes exactly the three registrations made in onResume, so listeners target this fragment
     * only while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
        pollManager.removeGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.removeCurrentFragment(this)
    }

    override fun onPayrollProjectSelected(projectModel: SalaryEntity) {
        navigator.navigateToPayrollProject(projectModel)
    }

    /**
     * Registers this fragment as the current target for network-restored callbacks, general polls
     * and flexible updates.
     */
    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        pollManager.setGeneralPollCallingFragment(this)
        flexibleUpdateMonitor.setCurrentFragment(this)
        // The credit list reloads only when the navigator reports true for the credit operation;
        // false leaves it untouched.
        navigator.checkCreditOperationResult { creditOperationResult ->
            if (creditOperationResult)
                viewModel.updateCredits()
        }
        // The message count is re-requested only when isFirstLoad is false, so the first load does
        // not trigger this extra request.
        if (viewModel.isFirstLoad.not()){ viewModel.getMessagesCount() }
    }

    override fun onStart() {
        super.onStart()
        // Forwards the lifecycle callback; onStop mirrors it below.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    /**
     * Starts event delivery and registers the callbacks that can refresh deposits and offers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewCreated()
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and events go only to a live view.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::onNewEvent)
        navigator.onNotificationRead(viewModel::onNotificationRead)
        // A deposit created through the navigator and an updated parent result both run the same
        // pair, onDepositCreated then updateOffers, in that order.
        navigator.onDepositCreated {
            viewModel.onDepositCreated()
            viewModel.updateOffers()
        }
        // Only an explicit true triggers the refresh; a null or false result is ignored.
        setParentFragmentResultListener(ResultKey.MAIN_REQUEST.value, ResultKey.MAIN_RESULT.value) { isUpdated: Boolean? ->
            if (isUpdated == true) {
                viewModel.onDepositCreated()
                viewModel.updateOffers()
            }
        }
    }

    @Composable
    fun ProductsHeader() {
        // Despite its name, this string is the visible title text; the icon below has no content
        // description.
        val contentDescription = stringResource(R.string.main_screen_my_products_title)
        Row(
                modifier = Modifier
                        .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                    text = contentDescription,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.title_M_24_Bold,
            )
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                    onClick = { viewModel.onPlusButtonClicked() },
            ) {
                Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                )
            }
        }
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnrememberedMutableState")
    @Composable
    fun FullLayout(
            state: MainViewState,
    ) {
        val scaffoldState = rememberScaffoldState()
        val pagerState = rememberPagerState(state.selectedProductTab)
        val focusManager = LocalFocusManager.current
        val productTabsEnabled =  featureFlagManager.isFeatureEnabled("android_product_tabs")
        // Listen to page change and clear focus
        LaunchedEffect(pagerState.currentPage) {
            focusManager.clearFocus()
        }
        LaunchedEffect(state.selectedProductTab) {
            pagerState.scrollToPage(state.selectedProductTab)
        }

        if (state.productsError || (!featureFlagManager.isFeatureEnabled("android_product_tabs") && state.additionalProductsError)) {
            // Runs during each composition in which the error branch holds, marking the snackbar
            // as shown. The action clears that mark and retries the failed products, while
            // dismissal only clears it.
            viewModel.setErrorSnackBarShown(true)
            ErrorSnackBar(
                    scaffoldState = scaffoldState,
                    message = stringResource(id = R.string.main_screen_load_error_message),
                    action = stringResource(id = R.string.main_screen_load_error_button),
                    actionClicked = {
                        viewModel.setErrorSnackBarShown(false)
                        viewModel.retryFailedProducts()
                    },
                    dismissAction = { viewModel.setErrorSnackBarShown(false) }
            )
        }

        Scaffold(
                modifier = Modifier.fillMaxSize(),
                scaffoldState = scaffoldState,
                snackbarHost = { SnackbarHost(it) },
        ) {
            // Receives the same pagerState that the effects above drive, so content and tab
            // selection share one page position.
            FullLayoutContent(state = state, fragment = this, isProductTabs = productTabsEnabled, pagerState = pagerState)
        }

    }

    /**
     * Maps each view-model event to a screen change. Because .exhaustive is called on the when
     * result, the when is an expression, so the compiler requires every case to be covered; the
     * same holds for the other .exhaustive calls below.
     */
    internal fun onNewEvent(event: MainEvent) {
        when (event) {
            is MainEvent.ShowOnboarding -> {
                onboardingNavigator.navigateToOnboarding(event.data, event.list)
            }

            is MainEvent.ShowPayrollProjectSheet -> {
                ServicesPayrollProjectSheet(event.list)
                        .show(childFragmentManager, ServicesPayrollProjectSheet.TAG)
            }

            is MainEvent.NavigateToPayrollProject -> {
                navigator.navigateToPayrollProject(event.data)
            }

            is MainEvent.NavigateToAllProducts -> {
                navigator.navigateToAllProducts(event.accountNumber, event.isSbpServiceActive)
            }

            is MainEvent.NavigateToProduct -> {

                // A null urlType skips the lookup and falls into the else branch, which opens all
                // products. URL, PDF and TG links open externally, with an empty string used when
                // the url is null.
                when (event.blockInfo.urlType?.let { UrlType.getUrlType(it) }) {
                    UrlType.URL, UrlType.PDF, UrlType.TG -> {
                        navigator.navigateToExternalUrl(this, event.blockInfo.url ?: "", null)
                    }

                    UrlType.DEEPLINK -> {
                        productsNavigator.navigateToExternalProductLink(
                            event.blockInfo.url ?: "",
                            viewModel.getDefaultRKOAccount()
                        )
                    }

                    // The block url becomes the applCode of the reaction. Only AccountsCreate and
                    // Deposit codes send analytics and open their creation screens through
                    // productsNavigator; any other code falls back to all products.
                    UrlType.PRODUCT -> {
                        val data =
                            ReactionIncomingEntity(
                                isActive = true,
                                applCode = event.blockInfo.url ?: ""
                            )
                        val productCode = event.blockInfo.mapToProductCode()
                        if (productCode == ProductCode.AccountsCreate) {
                            viewModel.sendOnAccountsCreateClickAnalytics()
                            productsNavigator.navigateToAccountsCreate(data, null, null)
                        } else if (productCode == ProductCode.Deposit) {
                            viewModel.sendOnDepositCreateClickAnalytics()
                            productsNavigator.navigateToDepositCreate(data,)
                        } else {
                            viewModel.navigateToAllProducts()
                        }
                    }

                    else -> {
                        viewModel.navigateToAllProducts()
                    }
                }
            }

            // Reports true to the parent under the MORE request and result keys.
            MainEvent.SendOrganizationChangedResult -> {
                sendParentFragmentResult(
                    requestKey = ResultKey.MORE_REQUEST.value,
                    resultKey = ResultKey.MORE_RESULT.value,
                    value = true
                )
            }
        }.exhaustive
    }

    /**
     * Sends the reaction built from the offer id before routing, so it is sent even for UNKNOWN
     * offers, which then do nothing.
     */
    internal fun onOfferClick(data: OfferBannerEntity) {
        val reactionData =
            ReactionIncomingEntity(isActive = true, offerId = data.offerId)
        viewModel.sendIncomingReaction(reactionData)
        when (data.offerType) {
            PersonalOfferType.OFFER -> {
                // Only a product equal to DEPOSIT_OFFER goes to the deposit offer screen; every
                // other product, including null, goes to the generic offer product screen.
                if (data.product != null && data.product == DEPOSIT_OFFER) {
                    navigator.navigateToDepositOffer(reactionData.copy(productCode = data.product), true)
                } else {
                    navigator.navigateToOfferProduct(
                        data,
                        reactionData.copy(productCode = data.product)
                    )
                }
            }
            PersonalOfferType.INFO -> {
                navigator.navigateToOfferInfo(
                    OfferInfoInitData(
                        offerId = data.offerId,
                        productName = data.imageTitle ?: data.title ?: "",
                        incomingReaction = reactionData
                    )
                )
            }
            PersonalOfferType.LINK -> {
                // A LINK offer without a urlLink is ignored after its reaction is sent.
                data.urlLink?.let {
                    navigator.navigateToExternalProductLink(it)
                }
            }
            PersonalOfferType.APPLICATION, PersonalOfferType.STANDARD_APPLICATION -> {
                // An application offer without a product does nothing further.
                // STANDARD_APPLICATION wraps the raw product string as UnknownCode, while
                // APPLICATION maps it through ProductsMapper. For product "abc", the standard case
                // routes with UnknownCode("abc") and a reaction whose applCode and productCode are
                // both "abc".
                data.product?.let {
                    val code = if (data.offerType == PersonalOfferType.STANDARD_APPLICATION) {
                        ProductCode.UnknownCode(actualCode = it)
                    } else
                        ProductsMapper.getProductCodeForId(it)
                    navigateByProductCode(
                        code,
                        reactionData.copy(applCode = it, productCode = it),
                        data.title ?: "",
                        data.blocks,
                        data.urlLink
                    )
                }
            }
            PersonalOfferType.UNKNOWN -> Unit
        }.exhaustive
    }

    /**
     * Reports the banner click under DEPOSIT_BANNER_CODE, then opens deposit creation.
     */
    internal fun onDepositBannerClick(data: DepositBannerUiModel?) {
        val reactionData =
            ReactionIncomingEntity(isActive = true, applCode = DEPOSIT_BANNER_CODE)
        viewModel.sendIncomingReaction(reactionData)
        navigator.navigateToDepositCreate(
            reactionData,
            sum = if (data != null && data.needPassAmountFromBanner) data.balance.toLong() else null
        )
    }



    /**
     * Uses the product code's toString as applCode and routes with the product's own name, blocks
     * and url.
     */
    internal fun onProductClick(data: ProductEntity) {
        val reactionData =
            ReactionIncomingEntity(isActive = true, applCode = data.productCode.toString())
        viewModel.sendIncomingReaction(reactionData)
        navigateByProductCode(data.productCode, reactionData, data.productName, data.blocks, data.url)
    }

    /**
     * Payroll project clicks go through the view model with the project list, while the SBP
     * services navigate directly; Unknown is ignored.
     */
    internal fun onServiceClick(data: ServiceType) {
        when (data) {
            is ServiceType.PayrollProject -> {
                viewModel.onPayrollProjectClicked(data.list)
            }
            ServiceType.SbpQr -> {
                navigator.navigateToSbpQr()
            }
            ServiceType.SbpQrAndTransfer -> {
                navigator.navigateToSbpQrAndTransfer()
            }

            ServiceType.Unknown -> Unit
        }.exhaustive
    }
    /**
     * Shared routing for offer and product clicks. Branches are tried in order, so Ved and
     * PercentToBalance are handled before the ProductCodeWithGeneratedUi branch can match them.
     */
    private fun navigateByProductCode(code: ProductCode, reactionData: ReactionIncomingEntity, name: String, blocks: List<Block>?, url: String?) {
        when (code) {
            ProductCode.Ved -> {
                if (featureFlagManager.isFeatureEnabled("android_ved_product_v2")) {
                    navigator.navigateToVedRequest(reactionData)
                } else {
                    navigator.navigateToProductsRequestFragment(
                        selectedProductCode = code as ProductCode.ProductCodeWithGeneratedUi,
                        dialogTitle = name,
                        blocks = blocks,
                        reaction = reactionData,
                    )
                }
            }
            ProductCode.PercentToBalance -> {
                navigator.navigateToBalancePercent(reactionData)
            }
            is ProductCode.ProductCodeWithGeneratedUi -> {
                navigator.navigateToProductsRequestFragment(
                    selectedProductCode = code,
                    dialogTitle = name,
                    blocks = blocks,
                    reaction = reactionData
                )
            }
            ProductCode.Deposit -> {
                navigator.navigateToDepositCreate(reactionData)
            }
            ProductCode.TaxBox -> {
                navigator.navigateToTaxBox(reactionData)
            }
            ProductCode.CreditPro -> {
                navigator.navigateToCreditRequest(viewModel.getDefaultRKOAccount(), reactionData)
            }
            ProductCode.VirtualCard -> {
                navigator.navigateToVirtualCardLanding(reactionData)
            }
            is ProductCode.WebProduct -> {
                // A web product with a null url does nothing.
                url?.let {
                    navigator.navigateToExternalProductLink(it)
                }
            }
            ProductCode.AccountsCreate -> {
                navigator.navigateToAccountsCreate(reactionData)
            }
        }.exhaustive
    }

    /**
     * Notifies the view model first, then shows the organization dialog with the given list. The
     * dialog cannot be dismissed, so the user has to make a choice.
     */
    fun openCompanyList(organizations: List<OrganizationData>) {
        viewModel.onCompanyListOpened()
        organizationsDialog.show(
            fragment = this,
            isDismissible = false,
            organizations = organizations
        )
    }
}
