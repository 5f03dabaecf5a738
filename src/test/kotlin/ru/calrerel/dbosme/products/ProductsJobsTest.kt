/*
 * Exercises the products feature through Koin. Before each test the user signs in, productsModule
 * and its neighbours are loaded with a module of test replacements, and the organisation is
 * chosen. Each test then calls an interactor or a view model and checks what the server answered
 * or kept in its store. View-model tests wait with idleUntil for a loaded state before they read
 * or act on it. Where a server call changes later answers, as with duplicates and onboarding, the
 * same question is asked before and after that call.
 */
package ru.calrerel.dbosme.products

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.di.products.vedProductModule
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.presentation.main_page.MainPageProductsViewModel
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoEvent
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoViewEvent
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoViewModel
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoViewState
import ru.calrerel.dbosme.products.presentation.ved.VedProductViewModel
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.featuretoggles.data.RemoteParameterProviderImpl
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.presentation.request.FilledProductForm
import ru.calrerel.dbosme.products.presentation.request.InputField
import ru.calrerel.dbosme.products.presentation.request.ProductRequestLayoutBuilder
import ru.calrerel.dbosme.products.presentation.request.ProductsRequestViewModel
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.di.products.productsModule
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.data.model.ProductPathType
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.mapToPresentation
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingFragment

/** Products and offers through productsModule against the bank's stand-in: showcase, application with duplicate check, offers and onboarding slides. */
class ProductsJobsTest : NetworkTest() {

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(frameworkModule, productsModule, vedProductModule, accountsModule, module {
            single { OrganizationStorage(context) }
            single<IAnalyticsSender> { noAnalytics }
            single<IReactionInteractor> { noReactions }
            single<ResourceProvider> { contextStrings }
            // A factory, so each get builds a new provider over the context.
            factory<RemoteParameterProvider> { RemoteParameterProviderImpl(context) }
            single<VersionProvider> { object : VersionProvider { override fun getAppVersion(isOnlyVersion: Boolean) = "1.0.0" } } // the manifest has no versionName under Robolectric
        }))
        useOrganisation()
    }

    @Test
    fun theShowcaseListsTheBanksProductGroups() = runBlocking {
        val groups = get<IProductsInteractor>().getProductGroups()
        // single fails unless exactly one group comes back, and the product names are compared in
        // order.
        assertEquals(listOf("Корпоративная карта", "Виртуальная бизнес-карта", "Торговый эквайринг"), groups.single().products.map { it.productName })
    }

    @Test
    fun aProductOfTheShowcaseOpensItsOwnPage() {
        // Takes the last product so that its page title can be checked against its own name.
        val product = runBlocking { get<IProductsInteractor>().getProductGroups() }.single().products.last()
        val vm = get<OfferInfoViewModel> { parametersOf(OfferInfoInitData(productId = product.productId, productName = product.productName,
            incomingReaction = ReactionIncomingEntity())) }
        // Polls until the page has loaded.
        idleUntil { vm.state is OfferInfoViewState.Loaded }
        assertEquals("Торговый эквайринг", (vm.state as OfferInfoViewState.Loaded).model.title)
    }

    @Test
    fun aProductsPageKnowsItsPathType() = runBlocking {
        // The product page for acquiring must be of the INFO path type.
        assertEquals(ProductPathType.INFO, get<IProductsInteractor>().getProductInfo("acquiring").pathType)
    }

    @Test
    fun anApplicationIsSentOnceAndThenSeenAsADuplicate() = runBlocking {
        val products = get<IProductsInteractor>()
        // Checked before the send: the first call must see no duplicate.
        assertFalse(products.getProductDuplicate("corp_card").duplicate)
        products.sendProduct(SendProductRequest(orgId = "1", applCode = "corp_card", fio = "Иванов Иван", phone = "79990000000", email = "a@b.c"))
        // The server keeps the application under application: plus its code, and the sent name
        // must appear in it.
        assertTrue(server.store["application:corp_card"].toString().contains("Иванов Иван"))
        // The same check after the send must now report a duplicate.
        assertTrue(products.getProductDuplicate("corp_card").duplicate)
    }

    @Test
    fun offersComeWithOnboardingThatDisappearsOnceRead() = runBlocking {
        val offers = get<IPersonalOffersInteractor>()
        val list = offers.getOffersAndOnboardList()
        assertEquals("offer-1", list.offers.single().offerId)
        // onb-1 has two slides.
        assertEquals(2, offers.getOnboardInfoList("onb-1").size)
        // Marking onb-1 as read must leave the onboarding list empty on the next fetch; a null
        // list also passes.
        offers.setPersonalOnboardRead(PersonalOnboardReadRequest(orgId = "1", type = "main", onboardId = "onb-1", appVersion = "1"))
        assertTrue(offers.getOffersAndOnboardList().onboardList.isNullOrEmpty())
    }

    @Test
    fun aPersonalOfferIsReadAndItsPhoneLinkCalls() {
        // The arguments are positional: the offer id, no product name, a title, and an active
        // reaction for the offer.
        val vm = get<OfferInfoViewModel> { parametersOf(OfferInfoInitData("offer-1", null, "Скидка", ReactionIncomingEntity(true, "main", "offer-1", "offer"))) }
        idleUntil { vm.state is OfferInfoViewState.Loaded }
        val offer = (vm.state as OfferInfoViewState.Loaded).model
        assertEquals("Скидка на обслуживание", offer.title)
        // The last offer-info request must have asked for offer-1 in its query.
        assertEquals("offer-1", server.calls.last { it.path.startsWith("/entity-offers/info/") }.query["offerId"])
        // Clicking the offer's button URL must lead to a call event carrying the phone link.
        vm.onViewEvent(OfferInfoViewEvent.OnUrlClicked(offer.buttonClickUrl!!))
        assertEquals("tel:88000000000", (vm.event.value as OfferInfoEvent.NavigateToCall).phoneUrl)
    }

    @Test
    fun vedIsAskedForTheChosenCurrenciesWithTheUsersContacts() {
        val vm = get<VedProductViewModel> { parametersOf(null) }
        // Waits until the currency list has loaded; until a currency is chosen, sending stays
        // disabled.
        idleUntil { vm.state.currencyList.isNotEmpty() }
        assertFalse(vm.state.isSendButtonEnabled())
        // Every offered currency is selected, and the request then carries USD as the currencyUSD
        // flag and only AED in the currencies list.
        vm.state.currencyList.forEach(vm::selectCurrency)
        assertTrue(vm.state.isSendButtonEnabled())
        var next: VedProductViewModel.Event.NavigateToSms? = null
        // observeForever needs no lifecycle owner, so the observer is active at once in a test
        // that has none.
        vm.event.observeForever { next = it as? VedProductViewModel.Event.NavigateToSms }
        vm.onSendClicked()
        assertTrue(next!!.preSignData.currencyUSD)
        assertEquals(listOf("AED"), next!!.preSignData.currencies)
        // The signer's name comes from the stored user info.
        assertEquals(get<OrganizationStorage>().userInfo.fullName, next!!.preSignData.fio)

        // without android_ved_product_v2 the generic product form sends it
        val form = get<ProductRequestLayoutBuilder>().getProductFormUiData(ProductCode.Ved, "ВЭД", emptyList(), get<OrganizationStorage>().userInfo)
        // Sets the email so the sent application holds a value the server store can be searched
        // for.
        form.inputFields.filterIsInstance<InputField.Email>().single().onValueChanged("boss@example.ru")
        val legacy = get<ProductsRequestViewModel> { parametersOf(ProductCode.Ved, "ВЭД", form, null) }
        // The filled form is taken from the fields after the email has been set.
        legacy.onSendClicked(FilledProductForm.generateFrom(form))
        idleUntil { legacy.event.value == ProductsRequestViewModel.Event.NavigateToSuccessScreen }
        // The key is built from the string form of ProductCode.Ved, like the application key in
        // the duplicate test.
        assertTrue(server.store["application:${ProductCode.Ved}"].toString().contains("boss@example.ru"))
    }

    @Test
    fun theOnboardingSlidesComeBackWhenTheAppIsRestored() {
        // Only this test needs the datastore preferences module.
        loadKoinModules(ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule)
        val slides = runBlocking { get<IPersonalOffersInteractor>().getOnboardInfoList("onb-1") }.mapToPresentation()
        val first = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        // The dialog gets its onboarding data and slides as constructor arguments.
        OnboardingFragment(OnboardData("onb-1", "main", "main"), slides).show(first.get().supportFragmentManager, "onboarding")
        shadowOf(Looper.getMainLooper()).idle()
        // saveInstanceState writes the first activity's fragments into the bundle, from which the
        // next activity rebuilds them.
        val saved = android.os.Bundle().also { first.saveInstanceState(it) }
        // the process was gone: the restored dialog builds its view model anew from its arguments
        val restored = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup(saved).get()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails if no fragment with this tag was restored, and the restored one must also
        // be added.
        assertTrue(restored.supportFragmentManager.findFragmentByTag("onboarding")!!.isAdded)
    }

    @Test
    fun aTurnoverAndACardCountBeyondIntAreTakenWhileTyped() {
        // Both values exceed Int.MAX_VALUE, which is 2,147,483,647: 3,000,000,000 exceeds it by
        // about 0.85 billion, and 10,000,000,000 is more than four times it; neither field may set
        // an error.
        val turnover = InputField.Turnover().apply { onValueChanged("3000000000") }
        val cards = InputField.Cards().apply { onValueChanged("10000000000") }
        assertEquals(listOf(null, null), listOf(turnover.errorStringRes.value, cards.errorStringRes.value))
    }

    @Test
    fun theMainPageShowsTheOfferBanners() {
        val vm = get<MainPageProductsViewModel>()
        // The first update, with id 1, loads the banners.
        vm.onUpdateIdChanged(emptyList(), 1L)
        idleUntil { vm.state.bannersList.isNotEmpty() }
        // single fails unless there is exactly one banner, and that banner must be the offer.
        assertEquals("offer-1", (vm.state.bannersList.single() as OfferBannerEntity).offerId)
        assertTrue(vm.state.showLayout)
        // Main selected again: a new main screen gives a new id to the activity's view model, which loads the banners anew
        vm.onUpdateIdChanged(emptyList(), 2L)
        idleUntil { vm.state.bannersList.isNotEmpty() }
        // After the update with a new id, the layout must still be shown.
        assertTrue(vm.state.showLayout)
    }
}
