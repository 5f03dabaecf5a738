/*
 * Koin module that wires the deposit-creation feature: the conditions and details screen view
 * models, the API binding, the interactor and the details navigator. The view models and the
 * navigator take caller-supplied values through Koin parameters, which are matched by position, so
 * callers must pass them in the declared order.
 */
package ru.calrerel.dbosme.di.deposit_create

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.depositcreate.data.DepositCreateApi
import ru.calrerel.dbosme.depositcreate.domain.DepositCreateInteractor
import ru.calrerel.dbosme.depositcreate.domain.DepositCreateInteractorImpl
import ru.calrerel.dbosme.depositcreate.navigation.DepositCreateDetailsNavigator
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositCreateViewModel
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsFragment
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsViewModel
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.navigation.deposit_create.DepositCreateDetailsNavigatorImpl
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

val depositCreateModule = module {
    // Callers must pass the entity, the required flag and the nullable reaction id, in that order.
    viewModel { (entity: ReactionIncomingEntity, entityRequired: Boolean, reactionId: Long?) ->
        val remoteParameterProvider = get<RemoteParameterProvider>()
        // Amount and term ranges are read from the remote parameter provider each time a view
        // model is built.
        DepositCreateViewModel(
            remoteParameterProvider.depositAmountRange,
            remoteParameterProvider.depositTermRange,
            get(),
            get(),
            get(),
            get(),
            get<IFeatureToggleManager>(),
            entity,
            entityRequired,
            reactionId
        )
    }
    // DepositCreateApi requests are served by whatever MainAPI binding is registered.
    factory<DepositCreateApi> { get<MainAPI>() }
    // As a factory, this reads organizationId again on every resolution.
    factory<DepositCreateInteractor> { DepositCreateInteractorImpl(get<OrganizationStorage>().organizationId, get()) }
    // Unlike the conditions screen, the entity here is nullable.
    viewModel { (condition: DepositConditions.Conditions, accounts: List<AccountEntity>, entity: ReactionIncomingEntity?) ->
        DepositCreateDetailsViewModel(
            get<OrganizationStorage>().organizationId,
            condition,
            accounts,
            get(),
            entity
        )
    }
    // The owning fragment must be passed as a parameter, and each injection gets its own
    // navigator.
    factory<DepositCreateDetailsNavigator> { (fragment: DepositCreateDetailsFragment) ->
        DepositCreateDetailsNavigatorImpl(fragment)
    }
}
