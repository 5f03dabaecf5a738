/*
 * Koin module that supplies the privacy policy screen's view model and storage. The factory takes
 * the calling Fragment as a parameter, builds a view model factory from a download interactor, an
 * external file provider made from the app Context, and an analytics sender, then lets
 * ViewModelProvider create or reuse the view model. The storage is a single shared instance.
 */
package ru.calrerel.dbosme.di.authorization

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.ExternalFileProvider
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.privacypolicy.data.PrivacyPolicyStorage
import ru.calrerel.dbosme.privacypolicy.presentation.PrivacyPolicyViewModel

val privacyPolicyModule = module {
    factory { (fragment: Fragment) ->
        val downloadFileInteractor = get<IDownloadFileInteractor> { parametersOf(true) }
        val viewModelFactory = with(get<Context>()) {
            val externalFileProvider = ExternalFileProvider(this)
            PrivacyPolicyViewModelFactory(downloadFileInteractor, externalFileProvider, get())
        }
        // Scoped to the fragment, so repeat requests from the same fragment return the stored view
        // model and the factory runs only once.
        ViewModelProvider(
            fragment,
            viewModelFactory
        )[PrivacyPolicyViewModel::class.java]
    }

    single { PrivacyPolicyStorage(get()) }
}

/**
 * Фабрика для создания [PrivacyPolicyViewModel]
 */
private class PrivacyPolicyViewModelFactory(
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val externalFileProvider: IExternalFileProvider,
    private val analyticsSender: IAnalyticsSender,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass; this module only ever requests PrivacyPolicyViewModel.
        return PrivacyPolicyViewModel(downloadFileInteractor, externalFileProvider, analyticsSender) as T
    }
}
