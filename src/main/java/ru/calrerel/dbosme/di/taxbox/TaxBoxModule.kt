/*
 * Wires the tax box and tax box autofill features into Koin: navigators, mappers, repositories,
 * interactors and view models. Every definition is a factory, so each injection builds a fresh
 * object and nothing declared here is shared between screens. Repositories take the API client and
 * the organization id, interactors take repositories, and view models take interactors and
 * mappers. View models also take runtime values that the caller passes through parametersOf in the
 * declared order. The two SMS view models build their interactors inline instead of resolving them
 * from the container.
 */
package ru.calrerel.dbosme.di.taxbox

import ru.calrerel.dbosme.data.web.main.MainAPI
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.navigation.tax_box.TaxBoxAutofillNavigator
import ru.calrerel.dbosme.navigation.tax_box.TaxBoxAutofillSmsNavigator
import ru.calrerel.dbosme.navigation.tax_box.TaxBoxNavigator
import ru.calrerel.dbosme.navigation.tax_box.TaxBoxSmsNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxInteractor
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxRepository
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.data.TaxBoxRepository
import ru.calrerel.dbosme.taxbox.domain.TaxBoxInteractor
import ru.calrerel.dbosme.taxbox.domain.TaxBoxSmsInteractor
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxNavigator
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxSmsNavigator
import ru.calrerel.dbosme.taxbox.presentation.ITaxBoxUiMapper
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsFragment
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsViewModel
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxUiMapper
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxViewModel
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillInteractor
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillRepository
import ru.calrerel.dbosme.taxboxautofill.data.TaxBoxAutofillRepository
import ru.calrerel.dbosme.taxboxautofill.domain.TaxBoxAutofillInteractor
import ru.calrerel.dbosme.taxboxautofill.domain.TaxBoxAutofillSmsInteractor
import ru.calrerel.dbosme.taxboxautofill.navigation.ITaxBoxAutofillNavigator
import ru.calrerel.dbosme.taxboxautofill.navigation.ITaxBoxAutofillSmsNavigator
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutoFillFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsViewModel
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillViewModel
import ru.calrerel.dbosme.taxboxautofill.presentation.model.ITaxBoxAutofillMapperUi
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillMapperUi
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

val taxboxModule = module {
    //------Navigation
    factory<ITaxBoxNavigator> { (fragment: TaxBoxFragment) ->
        TaxBoxNavigator(fragment)
    }

    factory<ITaxBoxSmsNavigator> { (fragment: TaxBoxSmsFragment) ->
        TaxBoxSmsNavigator(fragment)
    }

    factory<ITaxBoxAutofillSmsNavigator> { (fragment: TaxBoxAutofillSmsFragment) ->
        TaxBoxAutofillSmsNavigator(fragment)
    }

    factory<ITaxBoxAutofillNavigator> { (fragment: TaxBoxAutoFillFragment) ->
        TaxBoxAutofillNavigator(fragment)
    }

    //-----TAX BOX
    factory<ITaxBoxUiMapper> { TaxBoxUiMapper() }

    // organizationId is read from OrganizationStorage each time this factory runs. A repository
    // created after the organization changes gets the new id, while an existing one keeps the id
    // it was built with.
    factory<ITaxBoxRepository> {
        TaxBoxRepository(
            get<MainAPI>(),
            get<OrganizationStorage>().organizationId
        )
    }

    // The untyped get() is resolved from the constructor's parameter type. userInfo, like
    // organizationId above, is captured once, when the interactor is created.
    factory<ITaxBoxInteractor> {
        TaxBoxInteractor(
            get(),
            get<OrganizationStorage>().userInfo
        )
    }

    // Parameters are matched by position: source first, then the incoming reaction, then the
    // autofill status, and the last two may be null. cacheHelper has no definition in this module,
    // and Koin throws at resolution if no loaded module provides one.
    factory<TaxBoxViewModel> { (source: TaxBoxSource, options: ReactionIncomingEntity?, statusUi: TaxBoxAutofillStatusUi?) ->
        TaxBoxViewModel(
            taxBoxSource = source,
            incomingReaction = options,
            taxBoxAutofillStatus = statusUi,
            interactor = get(),
            mapper = get(),
            cacheHelper = get()
        )
    }

    // Built the same way as the tax box repository, so it also holds the organization id current
    // at the moment of creation.
    factory<ITaxBoxAutofillRepository> {
        TaxBoxAutofillRepository(
            get<MainAPI>(),
            get<OrganizationStorage>().organizationId
        )
    }

    //-------TAX BOX AUTOFILL
    factory<ITaxBoxAutofillMapperUi> {
        TaxBoxAutofillMapperUi()
    }

    factory<ITaxBoxAutofillInteractor> {
        TaxBoxAutofillInteractor(
            apiRepository = get()
        )
    }

    // The parameter order differs from TaxBoxViewModel: the status UI comes second and the
    // reaction third. Here the status UI is non-null, and a TaxBoxStatus is a required fourth
    // parameter.
    factory<TaxBoxAutofillViewModel> { (source: TaxBoxSource, statusUi: TaxBoxAutofillStatusUi, options: ReactionIncomingEntity?, status: TaxBoxStatus) ->
        TaxBoxAutofillViewModel(
            taxBoxSource = source,
            previousStatusUi = statusUi,
            incomingReaction = options,
            taxBoxStatus = status,
            autofillInteractor = get(),
            mapperUi = get(),
            cacheHelper = get()
        )
    }

    // The interactor is constructed directly rather than bound, so each view model gets its own
    // instance. Its get() is resolved from that constructor's parameter type.
    factory<TaxBoxAutofillSmsViewModel> { (statusUi: TaxBoxAutofillStatusUi, entity: ReactionIncomingEntity?) ->
        TaxBoxAutofillSmsViewModel(
            interactor = TaxBoxAutofillSmsInteractor(get()),
            reactionInteractor = get(),
            organizationStorage = get(),
            taxboxData = entity,
            taxBoxAutofillStatusUi = statusUi,
            resourceProvider = get(),
            shaConverter = get()
        )
    }

    // TaxBoxSmsInteractor is built inline because it needs methodType, a runtime parameter that a
    // parameterless binding could not receive. Its other dependencies are resolved by type from
    // the container.
    factory<TaxBoxSmsViewModel> { (methodType: TaxBoxMethodType, entity: ReactionIncomingEntity?, signData: TaxBoxSignData) ->
        TaxBoxSmsViewModel(
            interactor = TaxBoxSmsInteractor(
                methodType = methodType,
                repository = get(),
                shaConverter = get(),
                organizationStorage = get()
            ),
            reactionInteractor = get(),
            incomingReaction = entity,
            taxBoxSignData = signData,
            resourceProvider = get()
        )
    }
}
