/*
 * Koin module that wires the tariff feature's navigator, repositories, interactors, UI mapper and
 * view models. Every binding is a factory, so each lookup builds new objects. The network
 * repository needs an OrganizationStorage passed through parametersOf, so the interactor factories
 * create a storage and hand it along.
 */
package ru.calrerel.dbosme.di.tariff

import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.tariff.TariffNavigator
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.data.ITariffNetworkRepository
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor
import ru.calrerel.dbosme.tariff.api.network.TariffApi
import ru.calrerel.dbosme.tariff.data.TariffCacheRepository
import ru.calrerel.dbosme.tariff.data.TariffNetworkRepository
import ru.calrerel.dbosme.tariff.domain.TariffMyInteractor
import ru.calrerel.dbosme.tariff.domain.TariffOtherInteractor
import ru.calrerel.dbosme.tariff.navigation.ITariffNavigator
import ru.calrerel.dbosme.tariff.presentation.TariffBaseFragment
import ru.calrerel.dbosme.tariff.presentation.my.MyTariffViewModel
import ru.calrerel.dbosme.tariff.presentation.my.TariffUiMapper
import ru.calrerel.dbosme.tariff.presentation.other.TariffOtherViewModel

val tariffModule: Module = module {
    // Callers must supply the fragment through parametersOf, or resolution fails.
    factory<ITariffNavigator> { (fragment: TariffBaseFragment) ->
        TariffNavigator(tariffFragment = fragment)
    }
    factory<ITariffNetworkRepository> { (storage: OrganizationStorage) ->
        TariffNetworkRepository(
            api = get<MainAPI>() as TariffApi,
            organizationStorage = storage,
            featureToggleManager = get()
        )
    }
    factory<ITariffMyInteractor> {
        // A fresh storage for each interactor is passed into the repository it resolves.
        val storage = OrganizationStorage(context = get())
        TariffMyInteractor(
            apiRepository = get<ITariffNetworkRepository> {
                parametersOf(storage)
            }
        )
    }
    factory<ITariffUiMapper> { TariffUiMapper(context = get()) }
    factory<MyTariffViewModel> {
        MyTariffViewModel(
            analyticsSender = get(),
            interactor = get(),
            mapper = get()
        )
    }
    factory<TariffOtherViewModel> {
        val storage = OrganizationStorage(get())
        val db = get<MainDataBase>()
        // The cache repository is built here rather than registered, and reads organizationId
        // once, so it keeps the organization current when the view model was created.
        val cacheRepository = TariffCacheRepository(
            tariffsCacheDao = db.tariffPackDao,
            organizationTariffDao = db.tariffOtherDao,
            organizationId = storage.organizationId
        )
        val interactor = TariffOtherInteractor(
            apiRepository = get<ITariffNetworkRepository> {
                parametersOf(storage)
            },
            cacheRepository = cacheRepository
        )
        TariffOtherViewModel(
            analyticsSender = get(),
            interactor = interactor,
            mapper = get()
        )
    }
}
