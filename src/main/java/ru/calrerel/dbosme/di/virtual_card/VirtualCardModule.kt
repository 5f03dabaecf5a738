/*
 * Registers the virtual card feature with Koin: a repository, an interactor, a fragment-bound
 * navigator and five view models. Every entry is a factory, so each injection builds a fresh
 * instance and nothing here is shared between screens. Each bare get() resolves by the constructor
 * parameter type, which must be declared in a loaded module. Entries with a lambda parameter list
 * need those values passed through parametersOf, in that order.
 */
package ru.calrerel.dbosme.di.virtual_card

import ru.calrerel.dbosme.data.web.main.MainAPI
import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.navigation.virtual_card.VirtualCardNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.data.VirtualCardRepository
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardRepository
import ru.calrerel.dbosme.virtualcard.domain.VirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardLandingViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardPinCodeSPAViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardProcessingViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardRequisitesSPAViewModel
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

val virtualCardModule = module {
    // The explicit MainAPI type pins the first argument, while the second is inferred from the
    // constructor.
    factory<IVirtualCardRepository> { VirtualCardRepository(get<MainAPI>(), get()) }
    factory<IVirtualCardInteractor> { VirtualCardInteractor(get(), get(), get(), get()) }
    // A Fragment must be supplied at injection, so the navigator cannot be resolved without one.
    factory<IVirtualCardNavigator> { (fragment: Fragment) -> VirtualCardNavigator(fragment) }
    // OrganizationStorage is constructed here rather than resolved, so each view model gets its
    // own storage instance.
    factory { (entity: ReactionIncomingEntity) ->
        VirtualCardLandingViewModel(
            get(),
            entity,
            OrganizationStorage(get())
        )
    }
    factory { (entity: ReactionIncomingEntity) ->
        VirtualCardSmsViewModel(
            get(),
            get(),
            get(),
            get(),
            entity
        )
    }
    // Parameters are read by position, so callers must pass the processing data first and the
    // entity second, or the cast fails at creation.
    factory { (data: VirtualCardProcessingData, entity: ReactionIncomingEntity) ->
        VirtualCardProcessingViewModel(
            data,
            get(),
            get(),
            get(),
            entity
        )
    }
    factory { (data: VirtualCardRequisitesData) ->
        VirtualCardRequisitesSPAViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            data,
        )
    }
    factory { (data: VirtualCardPinCodeData) ->
        VirtualCardPinCodeSPAViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            data,
        )
    }
}
