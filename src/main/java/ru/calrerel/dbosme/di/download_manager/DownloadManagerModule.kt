/*
 * Provides a new download interactor per request, built on the named download OkHttp builder.
 */
package ru.calrerel.dbosme.di.download_manager

import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.data.DownloadFileInteractor
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

val downloadManagerModule = module {
    // externalStore becomes that factory's isMock flag, so true skips the auth interceptor and
    // authenticator.
    factory<IDownloadFileInteractor> { (externalStore: Boolean) ->
        val httpClient = get<OkHttpClient.Builder>(
            qualifier = named(DOWNLOAD_MODULE_NAME)
        ) { parametersOf(externalStore) }
        DownloadFileInteractor(httpClient, get())
    }
}
