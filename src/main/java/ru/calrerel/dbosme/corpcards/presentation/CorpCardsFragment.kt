/*
 * Shows the corporate cards of one account as a swipeable card pager, with a paged, filterable
 * list of transactions for the selected card below it. The fragment draws each CorpState snapshot
 * from CorpCardsViewModel in renderNewState and handles one-shot CorpEvent values in renderEvent.
 * User actions such as card swipes, refresh, filter, requisites, settings and the tariff menu go
 * to the view model or the navigator, most of them with an analytics event. Pager, transaction
 * adapter and click listeners are built in onViewCreated before the LiveData observers attach,
 * because rendering uses those lateinit fields. Swipe-to-refresh is off while a card is being
 * swiped or the app bar is not fully expanded.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.ext.setTopMargin
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.CardType
import ru.calrerel.dbosme.corpcards.ICorpCardsNavigator
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.databinding.FragmentCorpCardsBinding
import ru.calrerel.dbosme.corpcards.presentation.adapter.CardsPagerTransformer
import ru.calrerel.dbosme.corpcards.presentation.adapter.CorpCardPagerAdapter
import ru.calrerel.dbosme.corpcards.presentation.adapter.CorpTransAdapter
import ru.calrerel.dbosme.corpcards.presentation.model.ICardItem
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement
import ru.calrerel.dbosme.corpcards.viewmodel.CorpCardsViewModel
import ru.calrerel.dbosme.corpcards.viewmodel.CorpEvent
import ru.calrerel.dbosme.corpcards.viewmodel.CorpState
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.custom.ClickableSpanControl
import ru.calrerel.dbosme.framework.custom.SpanClickableTextView
import ru.calrerel.dbosme.framework.list_header.ListItemDecorator
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.PaginationScrollListener
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.mapViewVisibility
import ru.calrerel.dbosme.framework.utils.setStatusBarColor
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData

/**
 * Depends on arguments built by getStartBundle. The account number must be present, or the view
 * model cannot be created.
 */
class CorpCardsFragment : Fragment() {

    // <editor-fold desc="Members">
    private lateinit var binding: FragmentCorpCardsBinding
    /**
     * Koin builds the view model with the account number from the arguments. getAccountNumber
     * fails with IllegalArgumentException through requireNotNull when the key is missing, so the
     * first access to viewModel throws.
     */
    private val viewModel: CorpCardsViewModel by viewModel { parametersOf(getAccountNumber()) }
    private lateinit var adapter: CorpTransAdapter
    private lateinit var transformer: CardsPagerTransformer
    /**
     * True while the card ViewPager is dragging or settling. updateSwipeRefresh reads it so that a
     * horizontal card swipe cannot start a pull-to-refresh.
     */
    private var isCardBeingSwiped = false
    private lateinit var pagerAdapter: CorpCardPagerAdapter
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * The navigator and the onboarding navigator receive this fragment as their Koin parameter.
     */
    private val navigator: ICorpCardsNavigator by inject { parametersOf(this) }
    private val analyticsSender: IAnalyticsSender by inject()
    private val onboardingNavigator: IOnboardingNavigator by inject { parametersOf(this) }
    /**
     * Kept so that renderNewState can show or hide the tariff item after the menu exists. It is
     * null until onCreateOptionsMenu runs, and the safe calls skip the update until then.
     */
    private var menu: Menu? = null
    /**
     * Card to preselect, read from the arguments once. handleCardsResult uses it on the first
     * non-empty card list and then sets it to null, so later reloads keep the user's own choice.
     */
    private var initialCardId: String? = null
    // </editor-fold>

    // <editor-fold desc="Overrides">
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host activity that implements NetworkAvailableSubscriber gives connectivity
        // callbacks. Otherwise the field stays null and onResume and onPause skip the
        // subscription.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onStart() {
        super.onStart()
        // When the filter changed since the last visit, this cancels the view model's running job,
        // if any, clears the list and enables refresh before reloading. The reload then starts
        // from an empty adapter. setFilterValue runs on every start, whether or not the filter
        // changed.
        if (viewModel.filterIsNew()) {
            viewModel.job?.cancel()
            adapter.removeAll()
            updateSwipeRefresh(true)
            viewModel.updateTransactionList(true)
        }
        viewModel.setFilterValue(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Subscribe here and unsubscribe in onPause with the same lambda instance, so the
        // subscriber can match and remove it.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        // The navigator reports a boolean update result. Only true reloads the card list.
        navigator.getUpdateResult { if (it) viewModel.getCorpCardsList() }
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the host after detach.
        networkAvailableSubscriber = null
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    /**
     * The order matters. Pager, adapter and listeners must exist before the observers below
     * deliver a state, because renderNewState touches pagerAdapter, transformer and adapter.
     * Refresh starts disabled, and handleCardsResult enables it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        requireActivity().setStatusBarColor(ru.calrerel.dbosme.framework.R.color.colorPrimary)
        initPager()
        initTransactionAdapter()
        initClickListeners()
        updateSwipeRefresh(isEnabled = false)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { renderNewState(it) }
        viewModel.event.observe(viewLifecycleOwner) { renderEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Gives an empty string when arguments exist but the key is absent, and null when there
        // are no arguments. handleCardsResult treats both as "no card to preselect".
        initialCardId = arguments?.getString(INTENT_EXTRA_CARD_ID, "")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.menu_corp_cards, menu)
        // The menu can be created before any state arrives, and then the tariff item stays hidden.
        // A later renderNewState call shows it through the saved menu reference.
        menu.findItem(R.id.show_card_tariff_plan)?.isVisible =
            viewModel.stateLiveData.value?.isTariffPlanVisible ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_corp_cards, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.show_card_tariff_plan -> {
                // Sends the click event without parameters every time. The second event, with the
                // card type, is sent only when mapCardTypeToAnalytics returns a value. An empty
                // type is passed when no card is selected.
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "Карты_Работа с картами_Страница карты _Тариф_клик"
                    )
                )
                CardType.mapCardTypeToAnalytics(viewModel.getSelectedCardItem()?.cardType ?: "")?.let {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Карты_Работа с картами_Страница карты _Тариф_клик",
                            mapOf("Тип карты" to it)
                        )
                    )
                }
                // The account type comes from the serializable argument written by getStartBundle.
                navigator.navigateToCardTariffPlan(getCardAccountType())
            }
        }
        // Handled items still return the superclass result instead of true.
        return super.onOptionsItemSelected(item)
    }
    // </editor-fold>

    // <editor-fold desc="Rendering">
    private fun renderNewState(state: CorpState) {
        // Called for every state emission. It rebuilds the whole screen from the snapshot, so each
        // view's visibility is set here on every pass. INVISIBLE keeps the filter's space in the
        // layout, while GONE would collapse it.
        with(state) {
            if (filterShow)
                binding.filter.visibility = View.VISIBLE
            else
                binding.filter.visibility = View.INVISIBLE
            // An empty filter value shows the default filtration title instead of a blank label.
            if (filterValue.isEmpty())
                binding.filter.text = getString(R.string.corp_cards_filtration_title)
            else
                binding.filter.text = filterValue
            binding.loaderBottom.visibility = mapViewVisibility(progressStatement)
            // A non-null card list refreshes the pager first. Only then, if the state asks for it,
            // are the transactions for the selected card requested.
            cardsList?.let {
                handleCardsResult(it)
                if (needToLoadStatements) {
                    viewModel.updateTransactionList()
                }
            }
            binding.emptyCardsLayout.root.visibility = mapViewVisibility(emptyCards)
            binding.swipeRefresh.visibility = mapViewVisibility(contentShow)
            menu?.findItem(R.id.show_card_tariff_plan)?.isVisible = isTariffPlanVisible
            binding.empty.root.visibility = mapViewVisibility(emptyTransaction)
            binding.emptyFiltered.visibility = mapViewVisibility(emptyFilteredTransactions)
            // A close-and-block state clears the transaction list.
            if (closeAndBlock) closeAndBlock()
            // A non-null statement list shows the list and asks to enable refresh.
            // updateSwipeRefresh still keeps it off during a card swipe. A null list hides the
            // list with GONE.
            statementsList?.let {
                binding.operationList.visibility = View.VISIBLE
                updateSwipeRefresh(true)
                showList(it)
            } ?: run {
                binding.operationList.visibility = View.GONE
            }
            binding.partPager.indicator.visibility = mapViewVisibility(showPagerIndicator)
            handleStatementScreenErrors(statementsScreenError)
            handleMainScreenErrors(mainScreenError)
            // The actions row is visible when at least one of its two buttons is visible. For
            // example, requisites hidden and settings shown still shows the row.
            binding.partPager.actions.visibility = mapViewVisibility(
                requisitesVisible || settingsVisible
            )
            binding.partPager.requisites.visibility = mapViewVisibility(requisitesVisible)
            binding.partPager.settings.visibility = mapViewVisibility(settingsVisible)
            // While requisites load, the group becomes INVISIBLE so it keeps its size under the
            // loader, and the loader is shown in its place.
            binding.partPager.requisitesGroup.visibility = if (requisitesStatusLoading) View.INVISIBLE else View.VISIBLE
            binding.partPager.requisitesLoader.visibility = mapViewVisibility(requisitesStatusLoading)
            // The listeners are set again on each render and replace the previous ones. Analytics
            // is sent only for a virtual card, and the click itself always goes to the view model.
            binding.partPager.requisites.setOnClickListener {
                if (viewModel.ifSelectedCardIsVirtual()) {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Вирт карта_Реквивизиты_Страница карты_Реквизиты_клик"
                        )
                    )
                }
                viewModel.onRequisitesClick()
            }
            binding.partPager.settings.setOnClickListener {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        if (viewModel.ifSelectedCardIsVirtual()) "Вирт карта_Работа с картами_Страница карты_Настройки_клик"
                        else "Карты_Работа с картами_Страница карты_Настройки_клик"
                    )
                )
                viewModel.onSettingsClick()
            }
        }
    }

    /**
     * Handles one-shot events from the view model, such as pagination progress, dialogs,
     * navigation, loader changes and analytics, which are not part of the screen state.
     */
    private fun renderEvent(event: CorpEvent) {
        when (event) {
            is CorpEvent.Pagination.PaginationProgress -> {
                // These control only the footer row of the transaction adapter, not the
                // whole-screen loader.
                if (event.hasProgress) adapter.showProgress(true) else adapter.hideProgress()
            }
            is CorpEvent.Pagination.PaginationError -> {
                // The progress footer is hidden before the error footer is shown, so both rows are
                // never visible together.
                if (event.hasError) {
                    adapter.hideProgress()
                    adapter.showError()
                } else {
                    adapter.hideError()
                }
            }
            is CorpEvent.Pagination.ShowNetworkDialog -> {
                DialogUtils.showNetworkDialog(requireContext())
            }
            is CorpEvent.CardsLoaderEvent.HideInitialLoader -> hideInitialLoader()
            is CorpEvent.CardsLoaderEvent.ShowInitialLoader -> showInitialLoader()
            is CorpEvent.CardsLoaderEvent.LowerInitialLoader -> {
                lowerInitialLoader()
            }
            is CorpEvent.VirtualCardEvent.NavigateToSmsConfirm -> {
                navigator.navigateToSmsConfirm(event.data, null)
            }
            is CorpEvent.VirtualCardEvent.RequisitesGeneralError,
            CorpEvent.VirtualCardEvent.RequisitesHidden -> {
                // Both branches are VirtualCardEvent subtypes, so the cast holds.
                // showRequisitesErrorDialog chooses the text by the concrete type.
                showRequisitesErrorDialog(event as CorpEvent.VirtualCardEvent)
            }
            CorpEvent.VirtualCardEvent.RequisitesNetworkError -> {
                DialogUtils.showNetworkDialog(requireContext())
            }
            is CorpEvent.CardsLoaderEvent.ShowRequisites -> {
                navigator.navigateToRequisites(event.params)
            }
            CorpEvent.CardsLoaderEvent.ShowSettings -> {
                showSettings()
            }
            // The full-screen loader for virtual-card actions reuses the initial loader overlay.
            CorpEvent.VirtualCardEvent.ShowFullScreenLoader -> showInitialLoader()
            is CorpEvent.AnalyticsCorpCards.EmptyTransaction -> sendEmptyOperationsAnalytics()
            is CorpEvent.ShowOnboarding -> onboardingNavigator.navigateToOnboarding(
                event.data,
                event.list
            )
            is CorpEvent.SheetState.ScrollToTop -> binding.operationList.scrollToPosition(0)
            is CorpEvent.AnalyticsCorpCards.TransactionError -> sendOperationsListError()
        }.exhaustive
    }

    /**
     * Controls the error block inside the transactions area. NONE hides it. NETWORK and GENERAL
     * show it, switch which of the two icons is visible and set the matching message.
     */
    private fun handleStatementScreenErrors(state: ScreenError) {
        with(binding.errorAction) {
            when (state) {
                ScreenError.NONE -> rootLayout.visibility = View.GONE
                ScreenError.NETWORK -> {
                    rootLayout.visibility = View.VISIBLE
                    imageViewNetwork.visibility = View.VISIBLE
                    imageViewGeneral.visibility = View.GONE
                    emptyMessage.text = getString(ru.calrerel.dbosme.framework.R.string.framework_error_screen_title)
                }
                ScreenError.GENERAL -> {
                    rootLayout.visibility = View.VISIBLE
                    imageViewNetwork.visibility = View.GONE
                    imageViewGeneral.visibility = View.VISIBLE
                    emptyMessage.text = getString(ru.calrerel.dbosme.framework.R.string.framework_operation_unknown_error)
                }
            }.exhaustive
        }
    }

    /**
     * Controls the error screen that covers the whole page. The network and general descriptions
     * are shown one at a time, and each carries its own retry link set up in initClickListeners.
     */
    private fun handleMainScreenErrors(state: ScreenError) {
        with(binding.errorScreen) {
            when (state) {
                ScreenError.NONE -> {
                    rootLayout.visibility = View.GONE
                }
                ScreenError.NETWORK -> {
                    rootLayout.visibility = View.VISIBLE
                    errorMessage.text = getString(R.string.corp_cards_error_screen_title_network)
                    imageNlo.setImageResource(ru.calrerel.dbosme.framework.R.drawable.ic_ufo_waiting)
                    descriptionNetwork.visibility = View.VISIBLE
                    descriptionAnother.visibility = View.GONE
                }
                ScreenError.GENERAL -> {
                    rootLayout.visibility = View.VISIBLE
                    errorMessage.text = getString(R.string.corp_cards_error_screen_title_unknown)
                    imageNlo.setImageResource(ru.calrerel.dbosme.framework.R.drawable.ic_ufo_fail)
                    descriptionNetwork.visibility = View.GONE
                    descriptionAnother.visibility = View.VISIBLE
                }
            }.exhaustive
        }
    }

    /**
     * Like the other send helpers below, this picks the virtual-card or regular event name from
     * the card selected at the moment of sending.
     */
    private fun sendEmptyOperationsAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                if (viewModel.ifSelectedCardIsVirtual()) "Вирт карта_Работа с картами_Нет операций за 3 месяца_Лента_показ"
                else "Карты_Работа с картами_Нет операций за 3 месяца_Лента_показ"
            )
        )
    }

    private fun sendOperationClickAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                if (viewModel.ifSelectedCardIsVirtual()) "Вирт карта_Работа с картами_Страница карты_Операция_клик"
                else "Карты_Работа с картами_Страница карты_Операция_клик"
            )
        )
    }

    private fun sendOperationShownAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                if (viewModel.ifSelectedCardIsVirtual()) "Вирт карта_Работа с картами_Детали операции_Шторка_показ"
                else "Карты_Работа с картами_Детали операции_Шторка_показ"
            )
        )
    }

    private fun sendOperationsListError() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                if (viewModel.ifSelectedCardIsVirtual()) "Вирт карта_Работа с картами_Не удалось загрузить ленту_Лента_показ"
                else "Карты_Работа с картами_Не удалось загрузить ленту_Лента_показ"
            )
        )
    }

    /**
     * Sends an event only for an empty card list. A non-empty list sends nothing.
     */
    private fun sendAnalytics(list: List<ICardItem>) {
        if (list.isEmpty()) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "Карты_Информация по картам_Нет карт_- _показ"
                )
            )
        }
    }

    /**
     * Starts with a generic error dialog: a feedback button that opens the feedback screen and a
     * cancel button with no action. The event type then changes it. A general error replaces only
     * the message, and only when the event carries one. Hidden requisites get their own title and
     * message and a single close button with no action. Any other VirtualCardEvent keeps the
     * defaults.
     */
    private fun showRequisitesErrorDialog(event: CorpEvent.VirtualCardEvent) {
        var title = getString(R.string.corp_cards_resuisites_error_title)
        var message = getString(ru.calrerel.dbosme.framework.R.string.framework_products_error_dialog_description)
        var button: Pair<String, (() -> Unit)?> =
            getString(ru.calrerel.dbosme.framework.R.string.framework_products_error_dialog_action_feedback) to {
                navigator.navigateToFeedback()
            }
        var second: Pair<String, (() -> Unit)?>? =
            getString(ru.calrerel.dbosme.framework.R.string.framework_action_cancel) to null
        if (event is CorpEvent.VirtualCardEvent.RequisitesGeneralError) {
            event.message?.let { message = it }
        } else if (event is CorpEvent.VirtualCardEvent.RequisitesHidden) {
            if (viewModel.ifSelectedCardIsVirtual()) {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "Вирт карта_Реквивизиты_Страница карты_поп-ап реквизиты скрыты_показ"
                    )
                )
            }
            title = getString(R.string.corp_cards_resuisites_hidden_title)
            message = getString(R.string.corp_cards_resuisites_hidden_message)
            button = getString(ru.calrerel.dbosme.framework.R.string.framework_products_error_dialog_action_close) to null
            second = null
        }
        DialogUtils.showDialog(
            requireContext(),
            message,
            title,
            button,
            second
        )
    }

    private fun initClickListeners() {
        with(binding) {
            // the last 17 characters of each description form the clickable retry link
            with(errorScreen.descriptionNetwork) {
                // Tapping the link retries loading the card list with the same true argument that
                // swipe-to-refresh uses.
                setSpanClickable(
                    view = this,
                    start = errorScreen.descriptionNetwork.text.length - 17,
                    end = errorScreen.descriptionNetwork.text.length,
                    fn = {
                        viewModel.getCorpCardsList(true)
                    }
                )
            }
            with(errorScreen.descriptionAnother) {
                setSpanClickable(
                    view = this,
                    start = errorScreen.descriptionAnother.text.length - 17,
                    end = errorScreen.descriptionAnother.text.length,
                    fn = {
                        viewModel.getCorpCardsList(true)
                    }
                )
            }
            // The main filter button sends a click event before navigating. The filter button in
            // the empty state navigates without that event.
            filter.setOnClickListener {
                sendFilterClickEvent()
                navigateToFilter()
            }
            empty.filterButton.setOnClickListener {
                navigateToFilter()
            }
            swipeRefresh.setOnRefreshListener {
                viewModel.getCorpCardsList(true)
            }
        }
    }

    /**
     * fn is marked crossinline because it is called from inside the setOnClickFun lambda, a
     * different execution context where a non-local return from the inlined body is not allowed.
     * The link uses blue when active and gray when disabled.
     */
    private inline fun setSpanClickable(
        view: SpanClickableTextView,
        start: Int,
        end: Int,
        crossinline fn: () -> Unit
    ) {
        view.setClickableSpanControl(
            ClickableSpanControl.ClickableSpanControlBuilder()
                .setColor(ContextCompat.getColor(requireContext(), ru.calrerel.dbosme.framework.R.color.color_blue_1))
                .setColorTextDisable(
                    ContextCompat.getColor(
                        requireContext(),
                        ru.calrerel.dbosme.framework.R.color.color_gray5
                    )
                )
                .setTextView(view)
                .setStartClickablePosition(start)
                .setEndClickablePosition(end)
                .setOnClickFun { fn() }
                .commit()
        )
    }

    /**
     * The filter screen receives its analytics source: the virtual-card source when the selected
     * card is virtual, otherwise the corporate-cards source.
     */
    private fun navigateToFilter() {
        navigator.navigateToFilter(
            if (viewModel.ifSelectedCardIsVirtual()) AnalyticsFilterSource.VIRTUAL_CARD
            else AnalyticsFilterSource.CORP_CARDS
        )
    }

    /**
     * The lambda given to the pager adapter sends a card-issue analytics event and opens the card
     * products list for this account. The transformer reports page selection and scroll state back
     * through onPageSelected and onPageScrollStateChanged.
     */
    private fun initPager() {
        pagerAdapter =
            CorpCardPagerAdapter(requireContext()) {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "Карты_Выпуск карты_Оформить карту_Карта_клик"
                    )
                )
                navigator.navigateToCardProductsList(getAccountNumber())
            }
        binding.partPager.viewPager.adapter = pagerAdapter
        transformer = CardsPagerTransformer(
            pagerAdapter,
            binding.partPager.viewPager,
            ::onPageSelected,
            ::onPageScrollStateChanged
        )
        // The transformer and the offscreen limit are posted to the pager's message queue, so they
        // apply after the current layout pass. The two posts run in the order they were posted.
        binding.partPager.viewPager.post {
            binding.partPager.viewPager.setPageTransformer(false, transformer)
        }
        binding.partPager.viewPager.post {
            binding.partPager.viewPager.offscreenPageLimit = 1
        }
    }

    /**
     * Refresh is enabled only when requested and no card swipe is in progress. A request for true
     * during a drag still gives false.
     */
    private fun updateSwipeRefresh(isEnabled: Boolean) {
        binding.swipeRefresh.isEnabled = isEnabled && !isCardBeingSwiped
    }

    /**
     * DRAGGING or SETTLING counts as swiping and turns refresh off. Returning to IDLE turns it
     * back on, even if the app bar offset listener had turned it off earlier.
     */
    private fun onPageScrollStateChanged(state: Int) {
        isCardBeingSwiped = state != ViewPager.SCROLL_STATE_IDLE
        updateSwipeRefresh(isEnabled = !isCardBeingSwiped)
    }

    /**
     * Does nothing when the position is already the selected card, so repeated callbacks and the
     * call from handleCardsResult do not clear the list twice. For a new card it clears the old
     * card's transactions and hides the loader before telling the view model.
     */
    private fun onPageSelected(position: Int) {
        if (viewModel.getSelectedCard() == position) return
        binding.partPager.indicator.resize()
        adapter.removeAll()
        hideInitialLoader()
        viewModel.setSelectCard(position)
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Карты_Информация по картам_Страница карты_Селект карт_клик"
            )
        )
    }

    /**
     * Retries the next page with the retry flag set to true. An empty id is passed when no card is
     * selected.
     */
    private fun retryLoadPage() {
        viewModel.loadNextPage(viewModel.getIdCardSelected() ?: "", true)
    }

    /**
     * The cashback status is null when no card is selected. The pin-code action does nothing in
     * that case. The close-card flag is read from the view model's current state when the sheet is
     * built.
     */
    private fun showSettings() {
        val openSheet = CardSettingsSheet(
            requireContext(),
            viewModel.getSelectedCardItem()?.let {
                viewModel.getCashBackStatus(
                    it
                )
            },
            {
                viewModel.getSelectedCardItem()?.let {
                    if (viewModel.ifSelectedCardIsVirtual()) {
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "Вирт карта_Установика пин-кода_Настройки_Установить пин-код_клик"
                            )
                        )
                    }
                    navigator.navigateToPinCode(VirtualCardPinCodeData(it.cardId, it.cardSystem.value))
                }
            },
            {
                if (viewModel.ifSelectedCardIsVirtual()) {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "Вирт карта_Закрытие карты_Настройки_Закрыть карту_клик"
                        )
                    )
                }
                viewModel.onCloseCardClicked()
            },
            ::navigateToCashBack,
            viewModel.state.closeCardVisible
        )
        openSheet.show()
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Карты_Работа с картами_Шторка настроек_-_показ"
            )
        )

    }

    /**
     * Space below the card header and toolbar. For example, a root of 2000 px, a header of 600 and
     * a toolbar of 150 give 1250, and callers use half of it, 625, to place loaders.
     */
    private fun getDefaultHeight() = binding.root.height - (binding.partPager.header.height + binding.bar.toolbar.height)

    private fun hideInitialLoader() {
        binding.loaderLayout.visibility = View.GONE
    }

    /**
     * Undoes the alpha and translations that a run of lowerInitialLoader may have left, so the
     * overlay reappears fully opaque and in place.
     */
    private fun showInitialLoader() {
        binding.loaderSheetBackground.alpha = 1f
        binding.loaderLayout.translationY = 0f
        binding.loaderDots.translationY = 0f
        binding.loaderSheet.visibility = View.VISIBLE
        binding.loaderLayout.visibility = View.VISIBLE
    }

    /**
     * After 100 ms on the main looper, three animations play together. The background fades from 1
     * to 0 over 200 ms. The loader layout slides down by the header height over 500 ms. The dots
     * move to half of getDefaultHeight in absolute Y. When the set ends, the overlay is hidden and
     * every value is reset for the next showInitialLoader.
     */
    private fun lowerInitialLoader() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                with(binding) {
                    val loaderSheetTranslationY = partPager.header.height.toFloat()
                    val loaderDotsTranslationY = (getDefaultHeight() / 2).toFloat()
                    val sheetBackgroundAlpha = ObjectAnimator.ofFloat(loaderSheetBackground, View.ALPHA, 1f, 0f).apply {
                        duration = SHEET_BACKGROUND_ANIMATION_DURATION
                    }
                    val sheetTranslation =
                        ObjectAnimator.ofFloat(loaderLayout, View.TRANSLATION_Y, 0f, loaderSheetTranslationY).apply {
                            duration = SHEET_ANIMATION_DURATION
                            interpolator = DecelerateInterpolator()
                        }
                    val loaderTranslation =
                        ObjectAnimator.ofFloat(loaderDots, View.Y, loaderDots.y, loaderDotsTranslationY).apply {
                            duration = SHEET_ANIMATION_DURATION
                            interpolator = DecelerateInterpolator()
                        }
                    AnimatorSet().apply {
                        playTogether(sheetTranslation, sheetBackgroundAlpha, loaderTranslation)
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                loaderSheet.visibility = View.GONE
                                loaderDots.translationY = 0f
                                loaderLayout.visibility = View.GONE
                                loaderLayout.translationY = 0f
                                loaderSheetBackground.alpha = 1f
                            }
                        })
                        start()
                    }
                }
            },
            100L
        )
    }

    /**
     * The "no more operations" footer is added only when the view model reports no further page.
     */
    private fun addLastPageMessageIfNeeded() {
        if (!viewModel.paginationHasNextPage()) {
            adapter.showLastPageMessage(getString(R.string.corp_cards_transactions_no_more_operations_message))
        }
    }

    /**
     * Each card result re-enables refresh, stops the spinner and sends analytics. An empty list
     * stops there and leaves the pager contents unchanged. Otherwise the pager is updated, the
     * selected card is shown and the transformer is told about it. The indicator size and the
     * loader margin are posted because the needed heights are known only after layout.
     */
    private fun handleCardsResult(cardItems: List<ICardItem>) {
        updateSwipeRefresh(isEnabled = true)
        binding.swipeRefresh.isRefreshing = false
        sendAnalytics(cardItems)
        if (cardItems.isEmpty()) {
            return
        }
        pagerAdapter.updateItems(cardItems)
        binding.partPager.viewPager.post {
            binding.partPager.indicator.resize()
            binding.loaderBottom.setTopMargin(this.getDefaultHeight() / 2)
        }
        binding.partPager.viewPager.currentItem = viewModel.getSelectedCard()
        transformer.transformLoadedCards(viewModel.getSelectedCard())
        if (initialCardId.isNullOrEmpty()) {
            return
        }
        // Preselects the requested card once. With ids [a, b, c] and the initial id "c", the index
        // is 2, so card 2 is selected and shown. An id not found gives -1 and is skipped, but
        // initialCardId is still cleared below, so only the first non-empty list tries it.
        cardItems.indexOfFirst { cardItem ->
            cardItem.cardId == initialCardId
        }.let {
            if (it < 0) return@let
            onPageSelected(it)
            binding.partPager.viewPager.currentItem = it
            transformer.transformLoadedCards(it)
        }
        initialCardId = null
    }

    /**
     * Wires the transaction list. Item taps open the details sheet, and the footer retry reloads
     * the failed page.
     */
    private fun initTransactionAdapter() {
        adapter = CorpTransAdapter(
            ::itemClick,
            ::retryLoadPage,
        )
        binding.operationList.adapter = adapter
        val manager = LinearLayoutManager(context)
        binding.operationList.layoutManager = manager
        binding.operationList.itemAnimator = DefaultItemAnimator()
        // Sticky header offset is the header height minus the divider height.
        binding.operationList.addItemDecoration(
            ListItemDecorator(
                adapter,
                resources.getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_sticky_header_height) - resources.getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_divider_height)
            )
        )
        // The scroll listener asks for the next page, with retry set to false, only when
        // adapter.hasLastPage() returns true.
        binding.operationList.addOnScrollListener(
            PaginationScrollListener(
                true,
                manager
            ) {
                if (adapter.hasLastPage()) {
                    viewModel.loadNextPage(viewModel.getIdCardSelected() ?: "", false)
                }
            }
        )
        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // refresh is allowed only at 0. Top header dividers are hidden unless the bar is fully
        // collapsed. With a range of 400, an offset of -400 gives 0 and shows them, while -100
        // gives 300 and hides them.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            updateSwipeRefresh(isEnabled = offset >= 0)
            (binding.operationList.adapter as CorpTransAdapter).hideTopHeaderDividers =
                abs(offset) - binding.appBar.totalScrollRange != 0
        })
        // Forces the app bar elevation to zero on every draw pass.
        binding.appBar.viewTreeObserver.addOnDrawListener { ViewCompat.setElevation(binding.appBar, 0.0f) }
    }

    /**
     * Requires the host to be an AppCompatActivity. The cast fails otherwise.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).let {
            it.setSupportActionBar(binding.bar.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.title = it.getString(R.string.corp_cards_cards)
        }
    }

    private fun closeAndBlock() {
        adapter.removeAll()
    }

    /**
     * The entrance animation runs only when the view model's flag is set and the list is not
     * empty. The flag is cleared on every call, so later pages and reloads appear without
     * animation.
     */
    private fun showList(transactions: List<ItemElement>) {
        binding.swipeRefresh.isRefreshing = false
        adapter.hideProgress()
        adapter.update(transactions)
        if (transactions.isNotEmpty()) {
            if (viewModel.showTransactionsAnimation)
                launchTransactionsAnimation()
            addLastPageMessageIfNeeded()
        }
        viewModel.showTransactionsAnimation = false
    }

    /**
     * The list and the filter slide up from 100 px to 0 and fade in from 0 to 1, all together over
     * 500 ms with deceleration.
     */
    private fun launchTransactionsAnimation() {
        with(binding) {
            val opsList = ObjectAnimator.ofFloat(
                operationList,
                View.TRANSLATION_Y,
                100f,
                0f
            )
            val filterTranslation = ObjectAnimator.ofFloat(
                filter,
                View.TRANSLATION_Y,
                100f,
                0f
            )
            val alphaOpsList = ObjectAnimator.ofFloat(operationList, View.ALPHA, 0f, 1f)
            val alphaFilter = ObjectAnimator.ofFloat(
                filter,
                View.ALPHA,
                0f,
                1f
            )
            val anim = AnimatorSet()
            anim.playTogether(
                opsList,
                alphaOpsList,
                filterTranslation,
                alphaFilter
            )
            anim.duration = SHEET_ANIMATION_DURATION
            anim.interpolator = DecelerateInterpolator()
            anim.start()
        }
    }

    /**
     * The click event is sent when the sheet is opened. The sheet's callback sends the event that
     * marks the details as shown.
     */
    private fun itemClick(element: TransactionElement) {
        sendOperationClickAnalytics()
        CorpTransSheet(element, requireContext()) {
            sendOperationShownAnalytics()
        }.show()
    }

    private fun sendFilterClickEvent() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                if (viewModel.ifSelectedCardIsVirtual()) "Вирт карта_Работа с картами_Страница карты_Выбрать фильтрацию_клик"
                else "Карты_Работа с картами_Страница карты_Выбрать период фильтрации_клик"
            )
        )
    }

    /**
     * Navigates only when a card is selected and the view model returns a cashback status for it.
     * The click event is sent in every case.
     */
    private fun navigateToCashBack() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "Карты_Работа с картами_Шторка настроек_Кешбэк_клик"
            )
        )
        viewModel.getSelectedCardItem()?.let {
            viewModel.getCashBackStatus(it)?.let { status ->
                navigator.navigateToCashBack(status, it.cardId, null)
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="Delegates">
    private val subscribeConnection: () -> Unit = {
        viewModel.reloadListIfNeed()
    }
    // </editor-fold>

    // <editor-fold desc="Companion">
    companion object {
        /**
         * Also read as a fragment argument by getAccountNumber and written by getStartBundle.
         */
        const val INTENT_EXTRA_ACCOUNT_NUMBER = "intent.extra.ACCOUNT_NUMBER"
        private const val INTENT_EXTRA_CARD_ACCOUNT_TYPE = "intent.extra.card.account.type"
        const val INTENT_EXTRA_CARD_ID = "intent.extra.CARD_ID"
        private const val SHEET_BACKGROUND_ANIMATION_DURATION = 200L
        private const val SHEET_ANIMATION_DURATION = 500L

        /**
         * The card id is written only when it is not null. Without it, onCreate reads an empty
         * string and no card is preselected.
         */
        fun getStartBundle(
            account: String,
            cardAccountType: CardAccountType,
            cardId: String? = null
        ): Bundle {
            return Bundle().apply {
                putString(INTENT_EXTRA_ACCOUNT_NUMBER, account)
                putSerializable(INTENT_EXTRA_CARD_ACCOUNT_TYPE, cardAccountType)
                cardId?.let { putString(INTENT_EXTRA_CARD_ID, it) }
            }
        }

        /**
         * Extension functions in the companion, so they can read the private argument keys and the
         * fragment's arguments together.
         */
        private fun CorpCardsFragment.getAccountNumber(): String {
            return requireNotNull(arguments?.getString(INTENT_EXTRA_ACCOUNT_NUMBER))
        }

        private fun CorpCardsFragment.getCardAccountType(): CardAccountType {
            return arguments?.getSerializable(
                INTENT_EXTRA_CARD_ACCOUNT_TYPE
            ) as CardAccountType
        }
    }
    // </editor-fold>
}
