/*
 * Koin module that wires the references feature for dependency injection. Every definition is a
 * factory, so each resolution builds fresh objects. Data access chains MainAPI, exposed as
 * ReferencesApi, into a repository and then an interactor. The navigator and both view models need
 * runtime parameters from the caller, supplied when they are resolved.
 */
package ru.calrerel.dbosme.di.references

import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.navigation.references.ReferencesDialogNavigator
import ru.calrerel.dbosme.navigation.references.ReferencesNavigator
import ru.calrerel.dbosme.references.api.domain.IReferencesInteractor
import ru.calrerel.dbosme.references.api.domain.IReferencesRepository
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.data.ReferencesApi
import ru.calrerel.dbosme.references.data.ReferencesRepository
import ru.calrerel.dbosme.references.domain.ReferencesInteractor
import ru.calrerel.dbosme.references.navigation.IReferencesNavigator
import ru.calrerel.dbosme.references.presentation.ReferencesSmsViewModel
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel
import ru.calrerel.dbosme.smsconfirm.domain.ReferenceSaveInteractor

val referencesModule = module {

    // The toggle is checked on every resolution, so a navigator resolved after the flag flips gets
    // the other implementation.
    factory<IReferencesNavigator> { (fragment: Fragment) ->
        val featureToggleManager = get<IFeatureToggleManager>()
        if (featureToggleManager.isFeatureEnabled("android_mail_dialogs")) {
            ReferencesDialogNavigator(fragment)
        } else {
            ReferencesNavigator(fragment)
        }
    }

    // ReferencesApi is resolved through the MainAPI definition, which implements it.
    factory<ReferencesApi> { get<MainAPI>() }

    factory<IReferencesRepository> { ReferencesRepository(get()) }

    factory<IReferencesInteractor> { ReferencesInteractor(get()) }

    // Callers must pass an AppealTypeResponse as the first parameter.
    factory { (appealType: AppealTypeResponse) ->
        ReferencesViewModel(
            appeal = appealType,
            organizationStorage = get(),
            referencesInteractor = get()
        )
    }

    factory { params ->
        val referenceAppealModel: ReferenceAppealModel = params.component1()
        // Built directly instead of resolved, so this view model gets its own storage instance.
        val organizationStorage: OrganizationStorage = OrganizationStorage(get())
        val mainAPI: MainAPI = get()
        // The same DAO instance goes to both the interactor and the view model.
        val mainDao = get<MainDataBase>().accountCacheDao
        val featureToggleManager: IFeatureToggleManager = get()
        val referenceSaveInteractor = ReferenceSaveInteractor(
            mainAPI,
            mainDao,
            get(),
            featureToggleManager
        )
        ReferencesSmsViewModel(
            organizationStorage.organizationId,
            referenceAppealModel,
            referenceSaveInteractor,
            mainDao,
            get(),
            get()
        )
    }
}
