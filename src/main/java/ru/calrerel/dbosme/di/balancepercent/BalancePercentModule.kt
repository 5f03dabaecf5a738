/*
 * Registers Koin factories for the balance-percent screens: fragment-bound navigators, a
 * repository over MainAPI and OrganizationStorage, an interactor over that repository, a UI
 * mapper, and two view models. Every definition is a factory, so each lookup builds a new object
 * rather than reusing one. The view models reach the repository through the interactor bindings
 * declared here. Definitions that need runtime values take them as injection parameters, which
 * callers supply in the declared order.
 */
package ru.calrerel.dbosme.di.balancepercent

import android.content.Context
import org.koin.dsl.module
import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentInteractor
import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentRepository
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.domain.BalancePercentInteractor
import ru.calrerel.dbosme.balancepercent.domain.BalancePercentSmsInteractor
import ru.calrerel.dbosme.balancepercent.data.BalancePercentRepository
import ru.calrerel.dbosme.balancepercent.navigation.IBalancePercentNavigator
import ru.calrerel.dbosme.balancepercent.navigation.IBalancePercentSmsNavigator
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentFragment
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentMapperUi
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentSmsFragment
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentSmsViewModel
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentViewModel
import ru.calrerel.dbosme.balancepercent.presentation.IBalancePercentMapperUi
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.balance_percent.BalancePercentNavigator
import ru.calrerel.dbosme.navigation.balance_percent.BalancePercentSmsNavigator
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.tariff.data.TariffNetworkRepository
import ru.calrerel.dbosme.tariff.domain.TariffMyInteractor
import ru.calrerel.dbosme.tariff.presentation.my.TariffUiMapper

val balancepercentModule = module {
    // The fragment cannot be resolved from the graph, so callers must pass it as the first
    // injection parameter.
    factory<IBalancePercentNavigator> { (fragment: BalancePercentFragment) ->
        BalancePercentNavigator(fragment)
    }

    // Being a factory, each interactor that resolves this binding gets its own repository
    // instance.
    factory<IBalancePercentRepository> {
        BalancePercentRepository(
            get<MainAPI>(),
            get<OrganizationStorage>()
        )
    }

    factory<IBalancePercentInteractor> {
        BalancePercentInteractor(
            get<IBalancePercentRepository>()
        )
    }

    factory<IBalancePercentMapperUi> {
        BalancePercentMapperUi()
    }

    // This definition has no interface binding, so it is resolved by the concrete view model type.
    // The tariff mapper, interactor and network repository are constructed inline, so each view
    // model gets a fresh tariff chain. A null reaction entity is forwarded unchanged.
    factory { (reactionEntity: ReactionIncomingEntity?) ->
        BalancePercentViewModel(
            get<IBalancePercentInteractor>(),
            TariffUiMapper(
                get<Context>(),
            ),
            get<IBalancePercentMapperUi>(),
            get<AccountCacheHelper>(),
            get<ResourceProvider>(),
            TariffMyInteractor(
                TariffNetworkRepository(
                    get<MainAPI>(),
                    get<OrganizationStorage>(),
                    get<IFeatureToggleManager>()
                )
            ),
            reactionEntity,
            get<OrganizationStorage>(),
        )
    }

    factory<IBalancePercentSmsNavigator> { (fragment: BalancePercentSmsFragment) ->
        BalancePercentSmsNavigator(fragment)
    }

    // The parameters are read by position, so callers must pass the method type, the nullable
    // reaction entity and then the account number, in that order. The same type reaches both the
    // interactor and the view model, so the two always work with one method.
    factory { (type: BalancePercentMethodType, reactionEntity: ReactionIncomingEntity?, acctnum: String) ->
        // The same storage instance is shared by the interactor and the view model
        val organizationStorage = get<OrganizationStorage>()
        BalancePercentSmsViewModel(
            BalancePercentSmsInteractor(
                type,
                get<IBalancePercentRepository>(),
                organizationStorage,
            ),
            acctnum,
            reactionEntity,
            get<IReactionInteractor>(),
            type,
            organizationStorage,
            get<IShaConverter>(),
            get<ResourceProvider>(),
        )
    }
}
