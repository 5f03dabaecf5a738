/*
 * Registers in Koin how the dictionary-selection screens and their address, INN, BIC and BCC
 * lookup sheets are built. Each entry is a factory, so every resolution returns a new object.
 * Entries that need runtime values read them from the caller's parameters by position, so callers
 * must pass them in the order the entry reads them. Other dependencies, such as MainAPI,
 * OrganizationStorage, Context and ResourceProvider, must be registered in another module for
 * these entries to resolve.
 */
package ru.calrerel.dbosme.di.dictionary

import android.content.Context
import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.select.SelectNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.data.DictionaryRepository
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.api.domain.address.IAddressSheetLauncher
import ru.calrerel.dbosme.select.api.domain.address.IFetchAddressUseCase
import ru.calrerel.dbosme.select.api.domain.bcc.IBccSheetLauncher
import ru.calrerel.dbosme.select.api.domain.bcc.IFetchBccUseCase
import ru.calrerel.dbosme.select.api.domain.bic.IBicSheetLauncher
import ru.calrerel.dbosme.select.api.domain.bic.IFetchBicUseCase
import ru.calrerel.dbosme.select.api.domain.inn.IFetchInnUseCase
import ru.calrerel.dbosme.select.api.domain.inn.IInnSheetLauncher
import ru.calrerel.dbosme.select.data.DictionaryRepositoryFactory
import ru.calrerel.dbosme.select.domain.DictionaryInteractor
import ru.calrerel.dbosme.select.domain.adress.FetchAddressUseCase
import ru.calrerel.dbosme.select.domain.bcc.FetchBccUseCase
import ru.calrerel.dbosme.select.domain.bic.FetchBicUseCase
import ru.calrerel.dbosme.select.domain.inn.FetchInnUseCase
import ru.calrerel.dbosme.select.navigation.ISelectNavigator
import ru.calrerel.dbosme.select.presentation.address.AddressMapper
import ru.calrerel.dbosme.select.presentation.address.AddressSheetLauncher
import ru.calrerel.dbosme.select.presentation.address.AddressSheetViewModel
import ru.calrerel.dbosme.select.presentation.address.IAddressMapper
import ru.calrerel.dbosme.select.presentation.base_select.SelectFragment
import ru.calrerel.dbosme.select.presentation.bcc.BccMapper
import ru.calrerel.dbosme.select.presentation.bcc.BccSheetLauncher
import ru.calrerel.dbosme.select.presentation.bcc.BccSheetViewModel
import ru.calrerel.dbosme.select.presentation.bcc.IBccMapper
import ru.calrerel.dbosme.select.presentation.bic.BicMapper
import ru.calrerel.dbosme.select.presentation.bic.BicSheetLauncher
import ru.calrerel.dbosme.select.presentation.bic.BicSheetViewModel
import ru.calrerel.dbosme.select.presentation.bic.IBicMapper
import ru.calrerel.dbosme.select.presentation.inn.IInnMapper
import ru.calrerel.dbosme.select.presentation.inn.InnMapper
import ru.calrerel.dbosme.select.presentation.inn.InnSheetLauncher
import ru.calrerel.dbosme.select.presentation.inn.InnSheetViewModel
import ru.calrerel.dbosme.select.presentation.loading_select.SelectViewModel
import ru.calrerel.dbosme.select.presentation.loading_select.SelectableMapper

val dictionaryModule: Module = module {

    // Callers pass (SelectableType, String title, Boolean enabled) at indexes 0, 1 and 2. A
    // missing parameter, or one of the wrong type at an index, makes resolution fail.
    factory<SelectViewModel> { params ->
        val type = params.get<SelectableType>(0)
        val title = params.get<String>(1)
        val enabled = params.get<Boolean>(2)
        val api = get<MainAPI>()
        // A new DictionaryRepositoryFactory is created on each resolution. It receives the
        // SelectableType, so the repository behind the view model is chosen by that type.
        val repository: DictionaryRepository =
            DictionaryRepositoryFactory(get<Context>()).getInstance(type, api, get<OrganizationStorage>())
        val interactor = DictionaryInteractor(repository)

        // The mapper is given the same type as the repository, so the rows it maps match what that
        // repository returns.
        val mapper = SelectableMapper(type, title)
        // The view model reaches the repository only through DictionaryInteractor. It does not
        // hold the repository directly.
        SelectViewModel(interactor, mapper, type, enabled)
    }

    // Expects (SelectFragment, SelectionType) at indexes 0 and 1. The navigator is bound to the
    // fragment passed in, so each screen resolves its own navigator.
    factory<ISelectNavigator> { params ->
        val fragment = params.get<SelectFragment>(0)
        val selectionType = params.get<SelectionType>(1)

        SelectNavigator(fragment, selectionType)
    }

    // AddressSheet
    factory<IAddressSheetLauncher> { params ->
        val fragment = params.get<Fragment>(0)
        // The launcher is built around the Fragment given at index 0. Because the value is read as
        // Fragment, any Fragment subclass can be passed.
        AddressSheetLauncher(fragment)
    }
    // Of the four fetch use cases, only this one also takes OrganizationStorage. The INN, BIC and
    // BCC ones are built from MainAPI alone.
    factory<IFetchAddressUseCase> {
        FetchAddressUseCase(
            api = get<MainAPI>(),
            organizationStorage = get<OrganizationStorage>()
        )
    }
    // The mappers take no arguments. Because they are factories, each view model that resolves one
    // gets its own new instance.
    factory<IAddressMapper> {
        AddressMapper()
    }
    // This is registered without an interface type, so callers resolve it by the
    // AddressSheetViewModel class and pass (resultLimit, initialSearchText) in that order. The Inn, Bic and
    // Bcc sheet view models below follow the same rule.
    factory { (resultLimit: Int?, initialSearchText: String?) ->
        AddressSheetViewModel(
            resourceProvider = get<ResourceProvider>(),
            fetchCatalogItems = get<IFetchAddressUseCase>(),
            resultLimit = resultLimit,
            initialSearchText = initialSearchText,
            itemsMapper = get<IAddressMapper>(),
        )
    }

    // InnSheet
    factory<IInnSheetLauncher> { params ->
        val fragment = params.get<Fragment>(0)
        InnSheetLauncher(fragment)
    }
    factory<IFetchInnUseCase> {
        FetchInnUseCase(
            api = get<MainAPI>()
        )
    }
    factory<IInnMapper> {
        InnMapper()
    }
    // Unlike the address sheet view model, this one takes no ResourceProvider. Its fetch use case
    // and mapper are resolved within this module.
    factory { (resultLimit: Int?, initialSearchText: String?) ->
        InnSheetViewModel(
            fetchCatalog = get<IFetchInnUseCase>(),
            resultLimit = resultLimit,
            initialSearchText = initialSearchText,
            mapper = get<IInnMapper>(),
        )
    }

    // BicSheet
    factory<IBicSheetLauncher> { params ->
        val fragment = params.get<Fragment>(0)
        BicSheetLauncher(fragment)
    }
    factory<IFetchBicUseCase> {
        FetchBicUseCase(
            api = get<MainAPI>()
        )
    }
    factory<IBicMapper> {
        BicMapper()
    }
    // Follows the INN entry above, wired to the BIC use case and mapper.
    factory { (resultLimit: Int?, initialSearchText: String?) ->
        BicSheetViewModel(
            fetchCatalog = get<IFetchBicUseCase>(),
            resultLimit = resultLimit,
            initialSearchText = initialSearchText,
            mapper = get<IBicMapper>(),
        )
    }

    // BccSheet
    factory<IBccSheetLauncher> { params ->
        val fragment = params.get<Fragment>(0)
        BccSheetLauncher(fragment)
    }
    factory<IFetchBccUseCase> {
        FetchBccUseCase(
            api = get<MainAPI>()
        )
    }
    factory<IBccMapper> {
        BccMapper()
    }
    // Follows the INN entry above, wired to the BCC use case and mapper.
    factory { (resultLimit: Int?, initialSearchText: String?) ->
        BccSheetViewModel(
            fetchCatalog = get<IFetchBccUseCase>(),
            resultLimit = resultLimit,
            initialSearchText = initialSearchText,
            mapper = get<IBccMapper>(),
        )
    }
}
