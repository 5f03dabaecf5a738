/*
 * Downloads a file over HTTP into a given local file and reports progress through a callback. Each
 * call rebuilds the Retrofit API with a client copied from the shared builder, plus a
 * ProgressInterceptor bound to that call's callback. The base URL comes from the file URL's scheme
 * and host. The rebuild and the read of downloadApi happen in one synchronized block. The request
 * and the write to storage then run on the IO context.
 */
package ru.calrerel.dbosme.data

import java.io.File
import java.net.URL

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.storage.FileSaver
import ru.calrerel.dbosme.interceptors.ProgressInterceptor
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

class DownloadFileInteractor(
    private val httpClientBuilder: OkHttpClient.Builder,
    private val coroutineContextProvider: ICoroutineContextProvider
) : IDownloadFileInteractor {

    private var storageSaver: FileSaver
    private lateinit var downloadApi: DownloadApi

    init {
        storageSaver = FileSaver()
    }

    private fun initApi(url: String, callback: (Long, Long) -> Unit) {
        // The base URL is built from the scheme and host of the file URL
        val downloadUrl = URL(url)
        val baseUrl = "${downloadUrl.protocol}://${downloadUrl.host}/"

        // newBuilder copies the built client's settings, so the interceptor is added only to this
        // copy. Interceptors therefore don't pile up on the shared builder across calls.
        val client = httpClientBuilder.build().newBuilder().addInterceptor(
            ProgressInterceptor(callback)
        ).build()

        downloadApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .baseUrl(baseUrl)
            .build()
            .create(DownloadApi::class.java)
    }

    override suspend fun downloadFile(
        callback: (contentLength: Long, bytesRead: Long) -> Unit,
        fileToWrite: File,
        url: String
    ): File = withContext(coroutineContextProvider.IO) {
        // Without the lock, another call could replace downloadApi between initApi and this read.
        // This call would then use an instance tied to the wrong callback and host.
        val api = synchronized(this@DownloadFileInteractor) {
            initApi(url, callback)
            downloadApi
        }
        val response = api.downloadFileAsync(DownloadAction.TRUE, url)
        storageSaver.saveFileToStorage(
            response.byteStream(),
            fileToWrite
        )

        // The result is the same File that was passed in, returned after the stream has been
        // saved.
        fileToWrite
    }
}
