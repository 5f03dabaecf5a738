/*
 * Wires the SWIFT payment feature into Koin by binding its interfaces to concrete navigators,
 * repositories, use cases, mappers and view models. Resolution runs as a chain: a view model
 * requests an interactor or use case plus a mapper, those request a repository, and each
 * repository takes the shared MainAPI client cast to a narrower API interface. Every definition is
 * a factory, so each lookup builds a fresh instance and nothing here keeps state between callers.
 * Navigators and several view models need runtime parameters that the caller must pass in the
 * declared order.
 */
package ru.calrerel.dbosme.di.swift

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.swift.BanksDictionaryNavigator
import ru.calrerel.dbosme.navigation.swift.SwiftRecipientNavigator
import ru.calrerel.dbosme.navigation.swift.SwiftSenderNavigator
import ru.calrerel.dbosme.navigation.swift.SwiftSenderRequisitesNavigator
import ru.calrerel.dbosme.swift.api.domain.IBanksRepository
import ru.calrerel.dbosme.swift.api.domain.IFetchBanksUseCase
import ru.calrerel.dbosme.swift.api.domain.IFetchPaymentCodesUseCase
import ru.calrerel.dbosme.swift.api.domain.IFetchTnVedItemsUseCase
import ru.calrerel.dbosme.swift.api.domain.IPaymentCodesRepository
import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientInteractor
import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientRepository
import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderInteractor
import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderRepository
import ru.calrerel.dbosme.swift.api.domain.ITnVedItemsRepository
import ru.calrerel.dbosme.swift.data.BanksApi
import ru.calrerel.dbosme.swift.data.BanksRepository
import ru.calrerel.dbosme.swift.data.PaymentCodesApi
import ru.calrerel.dbosme.swift.data.PaymentCodesRepository
import ru.calrerel.dbosme.swift.data.SwiftRecipientApi
import ru.calrerel.dbosme.swift.data.SwiftRecipientRepository
import ru.calrerel.dbosme.swift.data.SwiftSenderApi
import ru.calrerel.dbosme.swift.data.SwiftSenderRepository
import ru.calrerel.dbosme.swift.data.TnVedApi
import ru.calrerel.dbosme.swift.data.TnVedItemsRepository
import ru.calrerel.dbosme.swift.domain.FetchBanksUseCase
import ru.calrerel.dbosme.swift.domain.FetchPaymentCodesUseCase
import ru.calrerel.dbosme.swift.domain.FetchTnVedItemsUseCase
import ru.calrerel.dbosme.swift.domain.SwiftRecipientInteractor
import ru.calrerel.dbosme.swift.domain.SwiftSenderInteractor
import ru.calrerel.dbosme.swift.navigation.IBanksDictionaryNavigator
import ru.calrerel.dbosme.swift.navigation.ISwiftRecipientNavigator
import ru.calrerel.dbosme.swift.navigation.ISwiftSenderNavigator
import ru.calrerel.dbosme.swift.navigation.ISwiftSenderRequisitesNavigator
import ru.calrerel.dbosme.swift.presentation.fragment.BanksDictionaryFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftRecipientFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderRequisitesFragment
import ru.calrerel.dbosme.swift.presentation.model.RecipientScreenUI
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.model.mapper.BanksMapper
import ru.calrerel.dbosme.swift.presentation.model.mapper.IBanksMapper
import ru.calrerel.dbosme.swift.presentation.model.mapper.IPaymentCodesMapper
import ru.calrerel.dbosme.swift.presentation.model.mapper.ITnVedItemsMapper
import ru.calrerel.dbosme.swift.presentation.model.mapper.PaymentCodesMapper
import ru.calrerel.dbosme.swift.presentation.model.mapper.TnVedItemsMapper
import ru.calrerel.dbosme.swift.presentation.viewmodel.BanksDictionaryViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.PaymentCodesViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderRequisitesViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.TnVedItemsViewModel

/**
 * Definitions below request MainAPI (unqualified and named), OrganizationStorage, a resource
 * provider, an account cache helper and coroutine dispatchers, which this module does not declare,
 * so resolution succeeds only if another loaded module provides them.
 */
val swiftModule: Module = module {

    // Each navigator wraps the fragment passed as a Koin parameter, for example through
    // parametersOf(fragment); resolving it without that parameter, or with a different fragment
    // type, fails at resolution time.
    factory<ISwiftSenderNavigator> { (fragment: SwiftSenderFragment) ->
        SwiftSenderNavigator(fragment)
    }

    factory<ISwiftSenderRequisitesNavigator> { (fragment: SwiftSenderRequisitesFragment) ->
        SwiftSenderRequisitesNavigator(fragment)
    }

    factory<ISwiftRecipientNavigator> { (fragment: SwiftRecipientFragment) ->
        SwiftRecipientNavigator(fragment)
    }

    factory<IBanksDictionaryNavigator> { (fragment: BanksDictionaryFragment) ->
        BanksDictionaryNavigator(fragment)
    }

    // The cast with as is checked at runtime, so the MainAPI object Koin returns must also
    // implement SwiftSenderApi or this lookup throws ClassCastException.
    factory<ISwiftSenderRepository> {
        SwiftSenderRepository(
            get<MainAPI>() as SwiftSenderApi,
            get<OrganizationStorage>(),
        )
    }

    // Uses the same unqualified client as the sender repository, narrowed to SwiftRecipientApi in
    // the same way.
    factory<ISwiftRecipientRepository> {
        SwiftRecipientRepository(
            get<MainAPI>() as SwiftRecipientApi,
        )
    }

    // The banks, payment codes and TnVed repositories take the MainAPI registered under the
    // "network.enable.cache" qualifier; that is a separate Koin definition from the unqualified
    // one, so the two clients need not be the same object.
    factory<IBanksRepository> {
        BanksRepository(
            get<MainAPI>(named("network.enable.cache")) as BanksApi
        )
    }

    factory<IPaymentCodesRepository> {
        PaymentCodesRepository(
            get<MainAPI>(named("network.enable.cache")) as PaymentCodesApi
        )
    }

    factory<ITnVedItemsRepository> {
        TnVedItemsRepository(
            get<MainAPI>(named("network.enable.cache")) as TnVedApi
        )
    }

    // Koin infers the type for each bare get() from the constructor parameter, so each interactor
    // and use case receives the repository definition matching that parameter, newly built per
    // lookup.
    factory<ISwiftSenderInteractor> {
        SwiftSenderInteractor(
            repository = get(),
        )
    }

    factory<ISwiftRecipientInteractor> {
        SwiftRecipientInteractor(
            repository = get()
        )
    }

    factory<IFetchBanksUseCase> {
        FetchBanksUseCase(
            repository = get()
        )
    }

    factory<IFetchPaymentCodesUseCase> {
        FetchPaymentCodesUseCase(
            repository = get()
        )
    }

    factory<IFetchTnVedItemsUseCase> {
        FetchTnVedItemsUseCase(
            repository = get()
        )
    }

    // Mappers have no dependencies and are recreated for every view model that requests one.
    factory<IPaymentCodesMapper> {
        PaymentCodesMapper()
    }

    factory<ITnVedItemsMapper> {
        TnVedItemsMapper()
    }

    factory<IBanksMapper> {
        BanksMapper()
    }

    factory<SwiftSenderViewModel> {
        SwiftSenderViewModel(
            interactor = get(),
            accountCacheHelper = get(),
            coroutineDispatchers = get(),
        )
    }

    // The Sender comes from the caller as a parameter rather than from the graph, so this view
    // model works on whatever object the fragment passes in.
    factory<SwiftSenderRequisitesViewModel> { (sender: Sender) ->
        SwiftSenderRequisitesViewModel(
            sender = sender
        )
    }

    // Parameters are destructured by position and type: the caller must pass the SenderScreenUI
    // first and the RecipientScreenUI second, otherwise resolution fails.
    factory<SwiftRecipientViewModel> { (senderScreenUI: SenderScreenUI, recipientScreenUI: RecipientScreenUI) ->
        SwiftRecipientViewModel(
            interactor = get(),
            coroutineDispatchers = get(),
            senderUI = senderScreenUI,
            recipientUI = recipientScreenUI,
        )
    }

    // The parameter may be null but must still be passed; orEmpty() turns a null code into an
    // empty string, so swiftCode is never null.
    factory<BanksDictionaryViewModel> { (selectedCode: String?) ->
        BanksDictionaryViewModel(
            resourceProvider = get(),
            fetchBanks = get(),
            mapper = get(),
            swiftCode = selectedCode.orEmpty(),
            loadAtTheStart = false,
        )
    }

    factory<PaymentCodesViewModel> {
        PaymentCodesViewModel(
            fetchPaymentCodes = get(),
            mapper = get(),
        )
    }

    // Resolved without parameters; its use case and mapper are fresh instances from the factories
    // above.
    factory<TnVedItemsViewModel> {
        TnVedItemsViewModel(
            resourceProvider = get(),
            fetchTnVedItems = get(),
            mapper = get(),
            loadAtTheStart = false,
        )
    }

}
