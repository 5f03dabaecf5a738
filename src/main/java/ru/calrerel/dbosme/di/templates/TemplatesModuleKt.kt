/*
 * Koin definitions for template editing: a navigator, a request mapper, an interactor and two view
 * models. Every definition is a factory, so each injection builds a new instance. The navigator
 * takes a Fragment and the view models take a TemplateTransportModel as runtime parameters, which
 * callers must pass when injecting. The other dependencies are resolved from the graph.
 */
package ru.calrerel.dbosme.di.templates

import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.template.TemplateNavigator
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.data.TemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.navigation.ITemplateNavigator
import ru.calrerel.dbosme.template.domain.TemplateEditInteractor
import ru.calrerel.dbosme.template.presentation.TemplateCreateComposeViewModel
import ru.calrerel.dbosme.template.presentation.TemplateCreateViewModel

val templatesModule = module {
    //Navigator
    factory<ITemplateNavigator> { (fragment: Fragment) -> TemplateNavigator(fragment) }

    //Mapper
    factory<ITemplateEditRequestMapper> { TemplateEditRequestMapper() }

    //Interactor
    factory<ITemplateEditInteractor> {
        // The organization id is read once, when the interactor is built, so later changes in
        // storage do not reach an existing interactor.
        TemplateEditInteractor(
            organizationId = OrganizationStorage(get()).organizationId,
            api = get<MainAPI>(),
            featureToggleManager = get()
        )
    }

    //ViewModel
    factory { (model: TemplateTransportModel) ->
        TemplateCreateViewModel(
            editRequestMapper = get(),
            interactor = get(),
            transportModel = model
        )
    }

    // The resource provider comes from another definition, and resolution throws if none is
    // loaded.
    factory { (model: TemplateTransportModel) ->
        TemplateCreateComposeViewModel(
            editRequestMapper = get(),
            interactor = get(),
            originalTransportModel = model,
            resourceProvider = get()
        )
    }
}
