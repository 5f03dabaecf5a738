/*
 * Two Koin modules wire the products feature and the Ved product flow by declaring how each
 * navigator, repository, interactor, mapper and view model is built. Requests flow from
 * repositories built on MainAPI through interactors into the view models. Every definition is a
 * factory, so each lookup builds a new object. Navigators and several view models take runtime
 * values passed at lookup. Many get() calls need types registered in other modules
 * (analyticsSender, glideLoader, resourceProvider, organizationStorage), which are resolved only
 * when a definition is looked up.
 */
package ru.calrerel.dbosme.di.products

import ru.calrerel.dbosme.data.web.main.MainAPI
import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OnboardingStorage
import ru.calrerel.dbosme.navigation.products.OnboardingNavigator
import ru.calrerel.dbosme.navigation.products.ProductsListNavigator
import ru.calrerel.dbosme.navigation.products.ProductsNavigator
import ru.calrerel.dbosme.navigation.products.VedProductNavigator
import ru.calrerel.dbosme.navigation.ved.VedProductSmsNavigator
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersRepository
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsRepository
import ru.calrerel.dbosme.products.api.domain.IVedProductInteractor
import ru.calrerel.dbosme.products.api.domain.IVedProductRepository
import ru.calrerel.dbosme.products.api.domain.model.OffersMapper
import ru.calrerel.dbosme.products.api.domain.model.OffersMapperImpl
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.products.api.presentation.MainPageProducts
import ru.calrerel.dbosme.products.data.PersonalOffersRepository
import ru.calrerel.dbosme.products.data.ProductsRepository
import ru.calrerel.dbosme.products.data.ShowcaseFilter
import ru.calrerel.dbosme.products.data.ShowcaseFilterImpl
import ru.calrerel.dbosme.products.data.VedProductRepository
import ru.calrerel.dbosme.products.domain.PersonalOffersInteractor
import ru.calrerel.dbosme.products.domain.ProductsInteractor
import ru.calrerel.dbosme.products.domain.VedProductInteractor
import ru.calrerel.dbosme.products.navigation.IProductsListNavigator
import ru.calrerel.dbosme.products.navigation.IProductsNavigator
import ru.calrerel.dbosme.products.navigation.IVedProductNavigator
import ru.calrerel.dbosme.products.presentation.main_page.MainPageProductsImpl
import ru.calrerel.dbosme.products.presentation.main_page.MainPageProductsViewModel
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoViewModel
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingHelper
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingViewModel
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListViewModel
import ru.calrerel.dbosme.products.presentation.request.ProductFormUiData
import ru.calrerel.dbosme.products.presentation.request.ProductRequestLayoutBuilder
import ru.calrerel.dbosme.products.presentation.request.ProductsRequestViewModel
import ru.calrerel.dbosme.products.presentation.ved.VedProductViewModel
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.repository.IVedProductSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.data.ved.repository.VedProductSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.presentation.ved.IVedProductSmsNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.ved.VedProductSmsViewModel

/**
 * No definition here is built when Koin starts; each one is created on its first lookup.
 */
val productsModule = module(createdAtStart = false) {

    // The Fragment must be passed at lookup with parametersOf; without it the lookup fails rather
    // than producing a navigator.
    factory<IProductsNavigator> { (fragment: Fragment) ->
        ProductsNavigator(fragment)
    }

    factory<IProductsListNavigator> { (fragment: Fragment) ->
        ProductsListNavigator(fragment)
    }

    // PersonalOffersRepository below receives this filter as its showcaseFilter.
    factory<ShowcaseFilter> {
        ShowcaseFilterImpl(
            featureFlagManager = get(),
            accountCacheHelper = get()
        )
    }

    // The two untyped get() calls are resolved by the types of the constructor's second and third
    // parameters, so both types must be registered.
    factory<IProductsRepository> {
        ProductsRepository(
            get<MainAPI>(),
            get(),
            get()
        )
    }

    // This interactor is the products source for the main page, products list and offer info view
    // models.
    factory<IProductsInteractor> {
        ProductsInteractor(
            repository = get()
        )
    }

    // No constructor is called, so every lookup returns the same existing MainPageProductsImpl.
    factory<MainPageProducts> { MainPageProductsImpl }

    // Registered under its concrete type, so callers look it up as MainPageProductsViewModel. Its
    // offersMapper resolves to the OffersMapperImpl factory below.
    factory {
        MainPageProductsViewModel(
            productsInteractor = get(),
            offersInteractor = get(),
            offersMapper = get(),
            glideLoader = get(),
            toggleManager = get()
        )
    }

    // Callers choose the list type at lookup. The onboardingHelper it receives is the
    // OnboardingHelper defined at the end of this module.
    factory { (productsType: ProductsListViewModel.ProductsType) ->
        ProductsListViewModel(
            productsType = productsType,
            productsInteractor = get(),
            analyticsSender = get(),
            resourceProvider = get(),
            reactionInteractor = get(),
            onboardingHelper = get()
        )
    }

    factory {
        ProductRequestLayoutBuilder(
            resourceProvider = get()
        )
    }

    // Koin destructures these parameters by position, so callers must pass product code, id, UI
    // data and contact in exactly this order. The id string becomes productTitle. The contact may
    // be null.
    factory { (productCode: ProductCode.ProductCodeWithGeneratedUi,
               incomingId: String,
               uiData: ProductFormUiData,
               incomingContact: ReactionIncomingEntity?) ->
        ProductsRequestViewModel(
            productCode = productCode,
            productTitle = incomingId,
            productFormUiData = uiData,
            interactor = get(),
            organizationStorage = get(),
            analyticsSender = get(),
            remoteParameterProvider = get(),
            reactionInteractor = get(),
            incomingReaction = incomingContact
        )
    }

    // This interactor wraps the personal offers repository below and is the offersInteractor for
    // the main page, offer info and onboarding code.
    factory<IPersonalOffersInteractor> {
        PersonalOffersInteractor(
            repository = get()
        )
    }

    // Combines MainAPI with the showcase filter, version provider and toggle manager to fetch the
    // personal offers.
    factory<IPersonalOffersRepository> {
        PersonalOffersRepository(
            api = get<MainAPI>(),
            organizationStorage = get(),
            showcaseFilter = get(),
            versionProvider = get(),
            toggleManager = get()
        )
    }

    // Each lookup gets a fresh mapper, so no mapper state is shared between view models.
    factory<OffersMapper> {
        OffersMapperImpl()
    }

    // The caller-supplied OfferInfoInitData is the only runtime input. Everything else comes from
    // the container.
    factory { (offerId: OfferInfoInitData) ->
        OfferInfoViewModel(
            initData = offerId,
            offersInteractor = get(),
            mapper = get(),
            analyticsSender = get(),
            glideLoader = get(),
            reactionInteractor = get(),
            productsInteractor = get()
        )
    }

    // Like the other navigators, this one needs the Fragment passed at lookup.
    factory<IOnboardingNavigator> { (fragment: Fragment) -> OnboardingNavigator(fragment) }

    // OnboardingViewModel and OnboardingHelper each get their own OnboardingStorage. Both are
    // built over whatever dataStore the container provides.
    factory { OnboardingStorage(dataStore = get()) }

    // The list is only looked up as a List; its element type is left to the constructor
    factory { (onboardData: OnboardData, offerList: List<Nothing>) ->
        return@factory OnboardingViewModel(
            onboardData = onboardData,
            onboardList = offerList,
            offersInteractor = get(),
            reactionInteractor = get(),
            onboardingStorage = get(),
            organizationStorage = get(),
            versionProvider = get()
        )
    }

    // This helper is built with the same three kinds of collaborators each time.
    // ProductsListViewModel receives it as its onboardingHelper.
    factory<IOnboardingHelper> {
        OnboardingHelper(
            onboardingStorage = get(),
            offersInteractor = get(),
            glideLoader = get()
        )
    }
}

/**
 * This module mirrors the chain above for the Ved product: repository, then interactor, then view
 * model, plus a separate SMS confirmation step.
 */
val vedProductModule = module(createdAtStart = false) {
    factory<IVedProductNavigator> { (fragment: Fragment) -> VedProductNavigator(fragment) }
    // The repository's only dependency is MainAPI, and the interactor on the next line wraps it.
    factory<IVedProductRepository> { VedProductRepository(get<MainAPI>()) }
    factory<IVedProductInteractor> { VedProductInteractor(get()) }
    // The contact may be null. It is handed to the view model as incomingReaction.
    factory { (incomingContact: ReactionIncomingEntity?) ->
        VedProductViewModel(
            interactor = get(),
            organizationStorage = get(),
            resourceProvider = get(),
            analyticsSender = get(),
            incomingReaction = incomingContact,
        )
    }
    // The SMS navigator also needs its Fragment passed at lookup.
    factory<IVedProductSmsNavigator> { (fragment: Fragment) ->
        VedProductSmsNavigator(
            fragment = fragment
        )
    }
    // The SMS confirmation repository also talks to MainAPI directly.
    factory<IVedProductSmsConfirmRepository> {
        VedProductSmsConfirmRepository(api = get<MainAPI>())
    }
    // The parameters are taken by position: the pre-sign data first, then the contact, which may
    // be null. The shaConverter comes from the container.
    factory { (preSignData: VedProductPreSignData, incomingContact: ReactionIncomingEntity?) ->
        VedProductSmsViewModel(
            preSignData = preSignData,
            repository = get(),
            organizationStorage = get(),
            shaConverter = get(),
            analyticsSender = get(),
            incomingContact = incomingContact,
            resourceProvider = get(),
            reactionInteractor = get(),
        )
    }
}
