/*
 * Wires the foreign-exchange controls feature into Koin. Every binding is a factory, so each
 * resolution builds a fresh object. Data flows from MainAPI-based repositories through use cases
 * and the interactor to the view models. The navigator and the view models also take runtime
 * values that callers pass as parameters when they resolve them.
 */
package ru.calrerel.dbosme.di.fxcontrols

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.FileInformationUtil
import ru.calrerel.dbosme.fxcontrols.api.domain.ICurrenciesCatalogRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.IFetchContractCurrenciesUseCase
import ru.calrerel.dbosme.fxcontrols.api.domain.IFetchOperationCodesUseCase
import ru.calrerel.dbosme.fxcontrols.api.domain.IFxControlsInteractor
import ru.calrerel.dbosme.fxcontrols.api.domain.IFxControlsRepository
import ru.calrerel.dbosme.fxcontrols.api.domain.IOperationCodesRepository
import ru.calrerel.dbosme.fxcontrols.data.CurrenciesCatalogAPI
import ru.calrerel.dbosme.fxcontrols.data.CurrenciesCatalogRepository
import ru.calrerel.dbosme.fxcontrols.data.FxControlsRepository
import ru.calrerel.dbosme.fxcontrols.data.OperationCodesApi
import ru.calrerel.dbosme.fxcontrols.data.OperationCodesRepository
import ru.calrerel.dbosme.fxcontrols.domain.FetchContractCurrenciesUseCase
import ru.calrerel.dbosme.fxcontrols.domain.FetchOperationCodesUseCase
import ru.calrerel.dbosme.fxcontrols.domain.FxControlsInteractor
import ru.calrerel.dbosme.fxcontrols.navigation.IFxControlsNavigator
import ru.calrerel.dbosme.fxcontrols.presentation.fragment.FxControlsFragment
import ru.calrerel.dbosme.fxcontrols.presentation.model.DocumentFactory
import ru.calrerel.dbosme.fxcontrols.presentation.model.DocumentFactoryImpl
import ru.calrerel.dbosme.fxcontrols.presentation.model.mapper.IOperationCodesMapper
import ru.calrerel.dbosme.fxcontrols.presentation.model.mapper.OperationCodesMapper
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.ContractCurrenciesViewModel
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.OperationCodesViewModel
import ru.calrerel.dbosme.navigation.fxcontrols.FxControlsNavigator

val fxControlsModule = module {

    // The fragment is not in the graph; callers must pass it as the definition parameter when
    // resolving the navigator, or the destructuring fails.
    factory<IFxControlsNavigator> { (fragment: FxControlsFragment) ->
        FxControlsNavigator(fragment)
    }

    // Uses the plain, unqualified MainAPI binding, unlike the catalog and operation-code
    // repositories below.
    factory<IFxControlsRepository> {
        FxControlsRepository(
            get<MainAPI>(),
            get<OrganizationStorage>()
        )
    }

    factory<IFxControlsInteractor> {
        FxControlsInteractor(
            get<IFxControlsRepository>()
        )
    }

    // The catalog API is resolved through the cached MainAPI binding
    factory<ICurrenciesCatalogRepository> {
        // The qualified instance must also implement CurrenciesCatalogAPI; otherwise the cast
        // throws ClassCastException when this repository is requested.
        CurrenciesCatalogRepository(
            get<MainAPI>(named("network.enable.cache")) as CurrenciesCatalogAPI
        )
    }

    factory<IFetchContractCurrenciesUseCase> {
        FetchContractCurrenciesUseCase(
            get<ICurrenciesCatalogRepository>()
        )
    }

    // The operation codes API is resolved through the cached MainAPI binding
    factory<IOperationCodesRepository> {
        // The same precondition holds here: the qualified MainAPI instance must implement
        // OperationCodesApi, or the cast throws ClassCastException on resolution.
        OperationCodesRepository(
            get<MainAPI>(named("network.enable.cache")) as OperationCodesApi
        )
    }

    factory<IFetchOperationCodesUseCase> {
        FetchOperationCodesUseCase(
            get<IOperationCodesRepository>()
        )
    }

    factory<DocumentFactory> {
        // Requires a Context definition in a loaded module; the explicit variable type tells get()
        // which definition to look up.
        val context: Context = get()
        DocumentFactoryImpl(FileInformationUtil(context))
    }

    factory<IOperationCodesMapper> {
        OperationCodesMapper()
    }

    // The three values come positionally from parametersOf at the call site, so their order and
    // types must match parent, operationUid and buttonsActiveIndex; the two remaining constructor
    // arguments are resolved by type from the graph.
    factory { (parent: String, operationUid: Int, buttonsActiveIndex: Int) ->
        FxControlsViewModel(
            parent,
            operationUid,
            buttonsActiveIndex,
            get(),
            get()
        )
    }

    // The parameter is nullable, so a caller may pass null and it reaches the view model
    // unchanged.
    factory { (code: CurrencyCode?) ->
        ContractCurrenciesViewModel(
            code, get()
        )
    }

    // Both arguments are inferred from the constructor's parameter types, so each must have a
    // binding in some loaded module.
    factory {
        OperationCodesViewModel(
            get(),
            get()
        )
    }

}
