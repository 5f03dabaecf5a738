/*
 * Registers the Koin view models for PIN setup and the authentication screen, building most of
 * their helpers inline and pulling shared objects such as the analytics sender from the container.
 * Because the helpers are created inside each viewModel block, every new view model gets its own
 * Encryptor, repositories and storages rather than a container-wide instance.
 */
package ru.calrerel.dbosme.di.authentication

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.storage.NotificationStorage
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.organizations.domain.OrganizationsInteractor
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupFragment
import ru.calrerel.dbosme.pincode.presentation.PinCodeSetupViewModel
import ru.calrerel.dbosme.tariff.data.TariffCacheRepository
import ru.calrerel.dbosme.view_model.authorization.AuthenticationViewModel

val authenticationModule = module {
    // The setup type is a runtime parameter, so callers must pass it through parametersOf when
    // requesting this view model; Koin fails the lookup if it is absent.
    viewModel { (type: PinCodeSetupFragment.SetupType) ->
        PinCodeSetupViewModel(
            setupType = type,
            encryptor = Encryptor(context = get<Context>()),
            pinCodeRepository = PinCodeRepository(
                context = get()
            ),
            analyticsSender = get()
        )
    }
    viewModel {
        // The same organization storage feeds the interactor, the view model and the tariff cache
        val organizationStorage = OrganizationStorage(context = get())
        // The tariff cache takes organizationId once, when the view model is built, so it stays
        // bound to whatever organization the storage held at that moment.
        val mainDataBase = get<MainDataBase>()
        AuthenticationViewModel(
            organizationsInteractor = OrganizationsInteractor(
                api = get<MainAPI>(),
                organizationStorage = organizationStorage
            ),
            customAppUpdateInteractor = get(),
            organizationStorage = organizationStorage,
            cacheRepository = TariffCacheRepository(
                tariffsCacheDao = mainDataBase.tariffPackDao,
                organizationTariffDao = mainDataBase.tariffOtherDao,
                organizationId = organizationStorage.organizationId
            ),
            userInfo = get(),
            notificationStorage = NotificationStorage(dataStore = get()),
            pollManager = get(),
            analyticsSender = get(),
            appCoroutineScope = get(named("app.coroutine.scope")),
            chatInteractor = get(),
            notificationsInteractor = get(),
            appJobHelper = get(),
            onboardingStorage = get(),
            antifraud = get()
        )
    }
}
