/*
 * Koin module that wires the app update features. In the store-update path, the update manager,
 * the shared flexible-update monitor and the API status interactor all feed
 * `VersionCheckViewModel`. In the custom-download path, the repository feeds the interactor, which
 * feeds `CustomAppUpdateDownloadViewModel`.
 */
package ru.calrerel.dbosme.di.appupdate

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.appupdate.api.custom.domain.ICustomAppUpdateInteractor
import ru.calrerel.dbosme.appupdate.api.custom.domain.repository.ICustomAppUpdateRepository
import ru.calrerel.dbosme.appupdate.api.domain.IApiStatusInteractor
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.appupdate.custom.data.CustomAppUpdateApi
import ru.calrerel.dbosme.appupdate.custom.data.CustomAppUpdateRepository
import ru.calrerel.dbosme.appupdate.custom.domain.CustomAppUpdateInteractor
import ru.calrerel.dbosme.appupdate.custom.presentation.viewmodel.CustomAppUpdateDownloadViewModel
import ru.calrerel.dbosme.appupdate.presentation.FlexibleUpdateMonitor
import ru.calrerel.dbosme.appupdate.presentation.VersionCheckViewModel
import ru.calrerel.dbosme.appupdate.domain.ApiStatusInteractor
import ru.calrerel.dbosme.data.web.main.MainAPI

val appUpdateModule = module {

    // A factory, so each resolution asks `AppUpdateManagerFactory` for a manager bound to the
    // application context.
    factory { AppUpdateManagerFactory.create(androidContext()) }

    // A single instance, so every view model that resolves the monitor shares the same one.
    single<IFlexibleUpdateMonitor> { FlexibleUpdateMonitor(get()) }

    // The version is fixed here as the string "2", so changing the expected API version means
    // editing this definition.
    factory<IApiStatusInteractor> {
        ApiStatusInteractor(
            api = get<MainAPI>(),
            currentApiVersion = "2"
        )
    }

    viewModel {
        VersionCheckViewModel(
            apiStatusInteractor = get(),
            appUpdateManager = get(),
            flexibleUpdateMonitor = get()
        )
    }

    // The update API is resolved through the MainAPI definition
    factory<ICustomAppUpdateRepository> { CustomAppUpdateRepository(get<CustomAppUpdateApi>(MainAPI::class)) }

    factory<ICustomAppUpdateInteractor> {
        CustomAppUpdateInteractor(
            externalFileProvider = get(),
            downloadFileInteractor = get { parametersOf(false) }
        )
    }

    viewModel { CustomAppUpdateDownloadViewModel(get()) }
}
