/*
 * Drives the corporate cards screen against NetworkTest's server. CorpCardsViewModel comes from
 * corpCardsModule for one account number, and each test waits with idleUntil until its state fills
 * before asserting. Every test starts signed in, with virtualCardModule and corpCardsModule loaded
 * beside app-side dependencies, and an organisation selected. The tests cover the card list and
 * transactions, the layout of card and transaction rows, a click on a cleared list, virtual card
 * requisites, closing a virtual card by SMS, the cashback row, and the error screen after a failed
 * list request.
 */
package ru.calrerel.dbosme.corpcards

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.presentation.CardSettingsSheet
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.calrerel.dbosme.corpcards.presentation.adapter.CorpTransAdapter
import ru.calrerel.dbosme.more.MoreTest
import ru.calrerel.dbosme.corpcards.presentation.model.CardCreateItem
import ru.calrerel.dbosme.corpcards.presentation.model.CardItem
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement
import ru.calrerel.dbosme.corpcards.viewmodel.CorpCardsViewModel
import ru.calrerel.dbosme.corpcards.viewmodel.CorpEvent
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.corp_cards.corpCardsModule
import ru.calrerel.dbosme.di.virtual_card.virtualCardModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.featuretoggles.data.RemoteParameterProviderImpl
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor.VirtCardReqType
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

/** Browsing an account's corporate and virtual cards and a card's transactions through corpCardsModule and the stand-in. */
class CorpCardsJobTest : NetworkTest() {

    /**
     * Runs before each test and adds these definitions to the running Koin context.
     * useOrganisation runs after they are loaded.
     */
    @Before
    fun signInWithCorpCardsModule() {
        signIn()
        loadKoinModules(listOf(virtualCardModule, corpCardsModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IAntifraudContainer> { noAntifraud }
            // Onboarding is never shown, because this helper ignores the page and never calls
            // onShow.
            single<IOnboardingHelper> {
                object : IOnboardingHelper {
                    override suspend fun showOnboardingByPageId(isSubscription: Boolean, pageId: ru.calrerel.dbosme.products.api.domain.model.OnboardPage,
                        onShow: (ru.calrerel.dbosme.core.storage.OnboardData, List<ru.calrerel.dbosme.products.api.domain.model.OnboardInfo>) -> Unit) = Unit
                }
            }
            single<IAnalyticsSender> { noAnalytics }
            single<ResourceProvider> { contextStrings }
            single<IReactionInteractor> { noReactions }
            // A factory, so each lookup builds a new provider over the context.
            factory<RemoteParameterProvider> { RemoteParameterProviderImpl(context) }
        }))
        useOrganisation()
    }

    /** The account's cards loaded, then the selected card's transactions. */
    private fun cardsWithTransactions() = get<CorpCardsViewModel> { parametersOf("40702810000000000001") }.apply {
        idleUntil { state.cardsList != null }
        updateTransactionList()
        idleUntil { state.statementsList != null }
    }

    @Test
    fun theAccountsCardsAndTheSelectedCardsTransactionsAreShown() {
        val vm = get<CorpCardsViewModel> { parametersOf("40702810000000000001") }
        idleUntil { vm.state.cardsList != null }
        val cards = vm.state.cardsList!!
        // The account yields two cards, and the last entry is the add-card item rather than a
        // card.
        assertEquals(listOf("card-1", "card-2"), cards.filterIsInstance<CardItem>().map { it.cardId })
        assertTrue(cards.last() is CardCreateItem)
        assertTrue(vm.state.showPagerIndicator)

        vm.updateTransactionList()
        idleUntil { vm.state.statementsList != null }
        val transaction = vm.state.statementsList!!.filterIsInstance<TransactionElement>().single()
        assertEquals("Кафе", transaction.placeName)
        // The transactions request was made for card-1, so the first card is the one selected by
        // default.
        assertTrue(server.store.containsKey("corpcards-transactions:card-1"))
    }

    /** corp-cards: the card's face reads its balance, number and holder apart, and a transaction its place beside its amount. */
    @Test
    fun theCardAndATransactionReadTheirPartsApart() {
        val vm = cardsWithTransactions()
        // Inflates with the app's AppTheme, looked up by name, so themed attributes in the row
        // layouts resolve.
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(context, context.resources.getIdentifier("AppTheme", "style", context.packageName)))
        with(ru.calrerel.dbosme.corpcards.databinding.ItemCorpCardBinding.inflate(inflater)) {
            card = vm.state.cardsList!!.filterIsInstance<CardItem>().first()
            executePendingBindings()
            // Sizes the card at 1080 px so positions can be compared: the amount below the title,
            // the number below the amount, and the surname below the number.
            laidOut(root)
            assertTrue(amount.top >= titleSuccess.bottom && cardNumber.root.top >= amount.bottom && secondName.top >= cardNumber.root.bottom)
            // The names and date sit side by side: the first name to the right of the surname, and
            // the date to the right of the first name.
            assertTrue(firstName.left >= secondName.right && date.left >= firstName.right)
        }
        with(ru.calrerel.dbosme.corpcards.databinding.ItemTransactionBinding.inflate(inflater)) {
            transaction = vm.state.statementsList!!.filterIsInstance<TransactionElement>().single()
            executePendingBindings()
            laidOut(root)
            assertEquals("Кафе", placeName.text.toString())
            // The sum sits to the right of the place name, the MCC name below it, and the place to
            // the right of the logo.
            assertTrue(sum.left >= placeName.right && mccName.top >= placeName.bottom && placeName.left >= logo.right)
        }
    }

    /** corp-cards: a tap on a transaction row while the list is cleared for a reload opens nothing and does not crash. */
    @Test
    fun aTapOnATransactionRowWhileTheListIsClearedIsIgnored() {
        val vm = cardsWithTransactions()
        val opened = mutableListOf<TransactionElement>()
        // The click callback records every row it is given, so an empty list means nothing was
        // opened.
        val adapter = CorpTransAdapter({ opened += it })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val themed = android.view.ContextThemeWrapper(activity, context.resources.getIdentifier("AppTheme", "style", context.packageName))
        val list = RecyclerView(themed).apply { layoutManager = LinearLayoutManager(themed); this.adapter = adapter }
        activity.setContentView(list)
        // Fills the adapter and lets the RecyclerView lay out its rows on the main looper.
        adapter.update(vm.state.statementsList!!)
        shadowOf(Looper.getMainLooper()).idle()
        // Picks the first row that holds a transaction and skips rows of other view types.
        val row = (0 until list.childCount).map(list::getChildAt).first { list.getChildViewHolder(it) is CorpTransAdapter.TransactionViewHolder }
        // Clears the data while the row view stays attached, so the click arrives for a position
        // that no longer exists.
        adapter.removeAll()
        row.performClick()
        assertTrue(opened.isEmpty())
    }

    /** Measures and places a view as a 1080 px wide screen would. */
    private fun <V : android.view.View> laidOut(view: V): V = view.apply {
        // The width is exactly 1080 and the height is unbounded, so the view takes its natural
        // height.
        measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun theRequisitesOfAVirtualCardOpenForThisSession() {
        val vm = get<CorpCardsViewModel> { parametersOf("40702810000000000001") }
        idleUntil { vm.state.cardsList != null }
        var shown: CorpEvent.CardsLoaderEvent.ShowRequisites? = null
        // Keeps the last ShowRequisites event; other events leave the value as it was.
        vm.event.observeForever { shown = it as? CorpEvent.CardsLoaderEvent.ShowRequisites ?: shown }
        // Index 1 selects the second card, card-2.
        vm.setSelectCard(1)
        vm.onRequisitesClick()
        idleUntil { shown != null }
        assertEquals("card-2", shown!!.params.cardId)
        assertEquals("tid-1", shown!!.params.tid)
    }

    /** virtual-card-status: a swipe on the cards screen to the virtual card selects it, and its close row acts on it. */
    @Test
    fun theActiveVirtualCardIsClosedBySmsAndListedClosed() {
        val screen = CorpCardsFragment().apply { arguments = CorpCardsFragment.getStartBundle("40702810000000000001", CardAccountType.CARD_ACCOUNT) }
        // commitNow attaches the fragment at once, so its view and pager exist on the next line.
        Robolectric.buildActivity(MoreTest.Navigation::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val vm = ViewModelProvider(screen)[CorpCardsViewModel::class.java]
        val pager = screen.requireView().findViewById<ViewPager>(R.id.viewPager)
        // More than two pages means both cards plus the add-card page have loaded.
        idleUntil { (pager.adapter?.count ?: 0) > 2 }
        // A drag to the left of 60% of the pager's width moves to the next page.
        pager.beginFakeDrag(); pager.fakeDragBy(-0.6f * pager.width); pager.endFakeDrag()
        // Lets the settle animation run for a second on the paused main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(2) { pager.computeScroll() } // the frames in which the swipe settles
        // The swipe alone changes the selection to card-2; setSelectCard is never called.
        assertEquals("card-2", vm.getSelectedCardItem()!!.cardId)
        assertTrue(vm.state.closeCardVisible)
        var toSms: CorpEvent.VirtualCardEvent.NavigateToSmsConfirm? = null
        vm.event.observeForever { toSms = it as? CorpEvent.VirtualCardEvent.NavigateToSmsConfirm ?: toSms }
        vm.onCloseCardClicked()
        idleUntil { toSms != null }
        assertEquals("card-2", toSms!!.data.cardId)

        val sms = get<VirtualCardSmsViewModel> { parametersOf(null) }
        // Signs with the last SMS code the server issued and requests a status change for the card
        // from the event.
        sms.sendSign(server.lastSmsCode!!, toSms!!.data, VirtCardReqType.Status)
        idleUntil { sms.state.resultSuccess }
        assertTrue(server.store.containsKey("virtualcard-status:card-2"))
        val after = get<CorpCardsViewModel> { parametersOf("40702810000000000001") }
        idleUntil { after.state.cardsList != null }
        // In a freshly loaded list, card-2 is now inactive, so the change came back from the
        // server.
        assertFalse(after.state.cardsList!!.filterIsInstance<CardItem>().single { it.cardId == "card-2" }.activeStatus)
    }

    /** corp-cashback: the business card's settings show its cashback as the bank keeps it (off), and the row leads on to it. */
    @Test
    fun theBusinessCardsSettingsShowItsCashbackRowThatLeadsToCashback() {
        val vm = get<CorpCardsViewModel> { parametersOf("40702810000000000001") }
        idleUntil { vm.state.cardsList != null }
        // Reads the cashback status of the default selection, which the server reports as
        // Deactivated.
        val status = vm.getCashBackStatus(vm.getSelectedCardItem()!!)
        assertEquals(CashBackStatus.Deactivated, status)

        var cashbackOpened = false
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The three callbacks are positional; only the third, for cashback, is recorded here.
        val row = CardSettingsSheet(activity, status, {}, {}, { cashbackOpened = true }).findViewById<View>(R.id.cashbackButton)!!
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        assertTrue(cashbackOpened)
    }

    @Test
    fun aFailedCardsRequestShowsTheGeneralErrorScreen() {
        // Replaces the card-list route with a 500 and a null body before the view model is
        // created, so its first load fails.
        server.on("GET", "/entity-cards/list/1.2/{cs}/") { server.json(null, 500) }
        val vm = get<CorpCardsViewModel> { parametersOf("40702810000000000001") }
        // Waits for any error, then checks that it is GENERAL rather than another kind.
        idleUntil { vm.state.mainScreenError != ScreenError.NONE }
        assertEquals(ScreenError.GENERAL, vm.state.mainScreenError)
    }
}
