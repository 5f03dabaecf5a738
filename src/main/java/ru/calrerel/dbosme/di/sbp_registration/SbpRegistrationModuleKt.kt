/*
 * Registers Koin factory definitions that wire up the SBP registration flows: the repositories,
 * navigators, analytics helper, MCC lookup, SMS confirmation and B2B registration. Every
 * definition is a factory, so each resolution builds a new instance and nothing is shared between
 * screens. Definitions whose lambda takes a parameter need the caller to pass that value when
 * injecting; the rest take all their dependencies from the container. Three repositories resolve
 * the MainAPI binding and cast it to a narrower API type, so the registered MainAPI object must
 * implement each of those types.
 */
package ru.calrerel.dbosme.di.sbp_registration

import androidx.fragment.app.Fragment
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.navigation.sbp_registration.SbpB2BRegistrationNavigator
import ru.calrerel.dbosme.navigation.sbp_registration.SbpRegistrationNavigator
import ru.calrerel.dbosme.navigation.sbp_registration.SbpRegistrationSmsNavigator
import ru.calrerel.dbosme.sbp.registration.analytics.SbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbp.registration.api.b2b.sms.domain.repository.ISbpB2BRegistrationSmsRepository
import ru.calrerel.dbosme.sbp.registration.api.domain.IFetchMccUseCase
import ru.calrerel.dbosme.sbp.registration.api.domain.ISbpRegistrationRepository
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.ISbpB2BRegistrationNavigator
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.SbpB2BRegistrationStartStatus
import ru.calrerel.dbosme.sbp.registration.b2b.presentation.SbpB2BRegistrationViewModel
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.SbpB2BRegistrationSmsApi
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.repository.SbpB2BRegistrationSmsRepository
import ru.calrerel.dbosme.sbp.registration.b2b.sms.presentation.SbpB2BRegistrationSmsViewModel
import ru.calrerel.dbosme.sbp.registration.data.SbpRegistrationApi
import ru.calrerel.dbosme.sbp.registration.data.SbpRegistrationRepository
import ru.calrerel.dbosme.sbp.registration.domain.FetchMccUseCase
import ru.calrerel.dbosme.sbp.registration.navigation.ISbpRegistrationNavigator
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationViewModel
import ru.calrerel.dbosme.sbp.registration.presentation.mcc.IMccMapper
import ru.calrerel.dbosme.sbp.registration.presentation.mcc.MccMapper
import ru.calrerel.dbosme.sbp.registration.presentation.mcc.MccSheetViewModel
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.repository.ISbpRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.SbpRegistrationSmsApi
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.repository.SbpRegistrationSmsRepository
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration.ISbpRegistrationSmsNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration.SbpRegistrationSmsViewModel

val sbpRegistrationModule: Module = module {

    factory<ISbpRegistrationRepository> {
        // The cast throws ClassCastException at resolution time if the MainAPI instance does not
        // implement SbpRegistrationApi; the second get() infers its type from the constructor's
        // parameter.
        SbpRegistrationRepository(get<MainAPI>() as SbpRegistrationApi, get())
    }

    // The fragment is a Koin injection parameter matched by position, so the caller must supply
    // it; resolving without it fails.
    factory<ISbpRegistrationNavigator> { (fragment: Fragment) ->
        SbpRegistrationNavigator(fragment = fragment)
    }

    factory<ISbpRegistrationAnalyticsHelper> { SbpRegistrationAnalyticsHelper(analyticsSender = get()) }

    // Only startFlow comes from the caller; every other constructor argument is resolved from the
    // container each time the factory runs.
    factory<SbpRegistrationViewModel> { (startFlow: SbpRegistrationStartFlow) ->
        SbpRegistrationViewModel(
            startFlow,
            accountCacheHelper = get(),
            organizationStorage = get(),
            resourceProvider = get(),
            analyticsHelper = get()
        )
    }

    factory<IMccMapper> { MccMapper() }
    // The repository type requested here is inferred from the FetchMccUseCase constructor, so it
    // follows whatever that signature declares.
    factory<IFetchMccUseCase> { FetchMccUseCase(repository = get()) }
    // The token parameter is nullable, so a caller may pass null as the initial search text.
    factory<MccSheetViewModel> { (token: String?) ->
        MccSheetViewModel(
            resourceProvider = get(),
            fetchMcc = get(),
            initialSearchText = token,
            mapper = get()
        )
    }

    factory<ISbpRegistrationSmsNavigator> { (fragment: Fragment) ->
        SbpRegistrationSmsNavigator(fragment = fragment)
    }

    // The same MainAPI cast pattern is used, here to SbpRegistrationSmsApi, with the organization
    // storage resolved explicitly by type.
    factory<ISbpRegistrationSmsRepository> {
        SbpRegistrationSmsRepository(
            api = get<MainAPI>() as SbpRegistrationSmsApi,
            organizationStorage = get<OrganizationStorage>()
        )
    }

    // The sign data is supplied by the caller, while the repository resolves to the
    // ISbpRegistrationSmsRepository factory above if the constructor expects that interface.
    factory<SbpRegistrationSmsViewModel> { (signData: SbpRegistrationSignData) ->
        SbpRegistrationSmsViewModel(
            signData = signData,
            repository = get(),
            resourceProvider = get()
        )
    }

    factory<ISbpB2BRegistrationNavigator> { (fragment: Fragment) ->
        SbpB2BRegistrationNavigator(fragment = fragment)
    }

    // The caller's start status is passed on as regStatus.
    factory<SbpB2BRegistrationViewModel> { (start: SbpB2BRegistrationStartStatus) ->
        SbpB2BRegistrationViewModel(
            regStatus = start,
            organizationStorage = get()
        )
    }

    // The MainAPI binding must also implement SbpB2BRegistrationSmsApi for this cast to succeed.
    factory<ISbpB2BRegistrationSmsRepository> {
        SbpB2BRegistrationSmsRepository(
            api = get<MainAPI>() as SbpB2BRegistrationSmsApi,
            organizationStorage = get<OrganizationStorage>()
        )
    }

    // This factory takes no parameters, so it can be injected without passing any values.
    factory<SbpB2BRegistrationSmsViewModel> {
        SbpB2BRegistrationSmsViewModel(
            repository = get(),
            accountCacheHelper = get(),
            resourceProvider = get()
        )
    }
}
