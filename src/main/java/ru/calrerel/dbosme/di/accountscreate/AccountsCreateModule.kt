/*
 * Registers the account-creation feature in Koin, and every binding is a factory, so each lookup
 * builds a new object instead of sharing one. Each repository wraps the single MainAPI instance,
 * cast to that repository's own API interface. Use cases and interactors are built on top of those
 * repositories, and the view models sit on top of the interactors. Navigators and two of the view
 * models need runtime values, so callers must pass those values with parametersOf when they
 * resolve them.
 */
package ru.calrerel.dbosme.di.accountscreate

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateInteractor
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenInteractor
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateSmsConfirmInteractor
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateSmsConfirmRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IFetchVedCurrenciesUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.IVedCurrenciesRepository
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateMainScreenApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateMainScreenRepository
import ru.calrerel.dbosme.accountscreate.data.AccountsCreatePreSignApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreatePreSignRepository
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateRepository
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateSmsConfirmApi
import ru.calrerel.dbosme.accountscreate.data.AccountsCreateSmsConfirmRepository
import ru.calrerel.dbosme.accountscreate.data.VedCurrenciesApi
import ru.calrerel.dbosme.accountscreate.data.VedCurrenciesRepository
import ru.calrerel.dbosme.accountscreate.domain.AccountsCreateInteractor
import ru.calrerel.dbosme.accountscreate.domain.AccountsCreateMainScreenInteractor
import ru.calrerel.dbosme.accountscreate.domain.AccountsCreatePreSignUseCase
import ru.calrerel.dbosme.accountscreate.domain.AccountsCreateSmsConfirmInteractor
import ru.calrerel.dbosme.accountscreate.domain.FetchVedCurrenciesUseCase
import ru.calrerel.dbosme.accountscreate.navigation.IAccountsCreateNavigator
import ru.calrerel.dbosme.accountscreate.navigation.IAccountsCreateSmsNavigator
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateFragment
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateSmsFragment
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateSmsViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.CurrenciesSheetViewModel
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.accountscreate.AccountsCreateNavigator
import ru.calrerel.dbosme.navigation.accountscreate.AccountsCreateSmsNavigator
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor

val accountsCreateModule: Module = module {
    // The fragment comes from the caller at resolution time. Resolving this navigator fails unless
    // the first value in parametersOf is an AccountsCreateFragment.
    factory<IAccountsCreateNavigator> { (fragment: AccountsCreateFragment) -> AccountsCreateNavigator(fragment) }

    // This follows the same contract as the navigator above, except that the first parameter must
    // be an AccountsCreateSmsFragment.
    factory<IAccountsCreateSmsNavigator> { (fragment: AccountsCreateSmsFragment) ->
        AccountsCreateSmsNavigator(
            fragment
        )
    }

    factory<IAccountsCreatePreSignRepository> {
        // The cast works only if the MainAPI instance also implements AccountsCreatePreSignApi. If
        // it does not, a ClassCastException is thrown when this factory runs, not when the module
        // loads. The same applies to every MainAPI cast in this module.
        AccountsCreatePreSignRepository(
            get<MainAPI>() as AccountsCreatePreSignApi
        )
    }
    // AccountsCreateInteractor and AccountsCreateSmsConfirmInteractor both depend on this use
    // case. Each resolution creates a new use case with its own repository, so the two interactors
    // share no state through it.
    factory<IAccountsCreatePreSignUseCase> {
        AccountsCreatePreSignUseCase(
            get<IAccountsCreatePreSignRepository>(),
            get<IShaConverter>()
        )
    }

    factory<IVedCurrenciesRepository> {
        // This is the only repository here that takes anything besides its API, namely a
        // ResourceProvider.
        VedCurrenciesRepository(
            get<MainAPI>() as VedCurrenciesApi,
            get<ResourceProvider>()
        )
    }
    // AccountsCreateInteractor and AccountsCreateMainScreenInteractor both use this use case. Each
    // of them gets a separate instance with its own currencies repository.
    factory<IFetchVedCurrenciesUseCase> {
        FetchVedCurrenciesUseCase(get<IVedCurrenciesRepository>())
    }

    factory<IAccountsCreateRepository> { AccountsCreateRepository(get<MainAPI>() as AccountsCreateApi) }
    // Resolving this interactor builds three repositories: the create, pre-sign and currencies
    // repositories. All three are cast from the same MainAPI instance.
    factory<IAccountsCreateInteractor> {
        AccountsCreateInteractor(
            get<IAccountsCreateRepository>(),
            get<IAccountsCreatePreSignUseCase>(),
            get<IFetchVedCurrenciesUseCase>()
        )
    }

    factory<IAccountsCreateSmsConfirmRepository> { AccountsCreateSmsConfirmRepository(get<MainAPI>() as AccountsCreateSmsConfirmApi) }
    // Besides its own repository, this interactor needs the pre-sign use case. Resolving it
    // therefore also builds a pre-sign repository and resolves IShaConverter.
    factory<IAccountsCreateSmsConfirmInteractor> {
        AccountsCreateSmsConfirmInteractor(
            get<IAccountsCreateSmsConfirmRepository>(), get<IAccountsCreatePreSignUseCase>()
        )
    }

    factory<IAccountsCreateMainScreenRepository> {
        AccountsCreateMainScreenRepository(get<MainAPI>() as AccountsCreateMainScreenApi)
    }
    factory<IAccountsCreateMainScreenInteractor> {
        // This interactor combines the main-screen repository with the same kind of currency use
        // case that AccountsCreateInteractor receives.
        AccountsCreateMainScreenInteractor(
            get<IAccountsCreateMainScreenRepository>(), get<IFetchVedCurrenciesUseCase>()
        )
    }

    // The single parameter is the incoming reaction entity, which may be null and is passed
    // straight to the constructor. ITariffMyInteractor, OrganizationStorage and IAnalyticsSender
    // are not declared in this module, so another loaded Koin module must provide them.
    factory<AccountsCreateViewModel> { (entity: ReactionIncomingEntity?) ->
        AccountsCreateViewModel(
            get<IAccountsCreateInteractor>(),
            get<ITariffMyInteractor>(),
            get<OrganizationStorage>(),
            entity,
            get<IAnalyticsSender>()
        )
    }
    // This view model takes no dependencies or parameters, and every resolution returns a new,
    // independent instance.
    factory<CurrenciesSheetViewModel> {
        CurrenciesSheetViewModel()
    }
    // Parameters are read by position: English name, currencies, crc, pre-sign data, incoming
    // entity. Callers must build parametersOf in exactly this order.
    factory<AccountsCreateSmsViewModel> { (
                                               orgEnglishName: String?,
                                               currencies: List<Currency>,
                                               crc: String,
                                               preSignData: PreSignData,
                                               incomeEntity: ReactionIncomingEntity?
                                           ) ->
        val interactor = get<IAccountsCreateSmsConfirmInteractor>()
        // OrganizationStorage, IReactionInteractor and IAnalyticsSender are not registered in this
        // module. They must be registered elsewhere in the container, or resolving this view model
        // fails.
        val organizationStorage = get<OrganizationStorage>()
        val reactionInteractor = get<IReactionInteractor>()
        // The resources, crc and preSignData values are passed by name, so their order in the call
        // does not need to match the order of the constructor's declaration.
        val resources = get<ResourceProvider>()
        val analyticsSender = get<IAnalyticsSender>()
        // The eighth constructor parameter keeps its default value
        AccountsCreateSmsViewModel(
            interactor,
            orgEnglishName,
            currencies,
            organizationStorage,
            incomeEntity,
            reactionInteractor,
            analyticsSender,
            resourceProvider = resources,
            crc = crc,
            preSignData = preSignData
        )
    }
}
