/*
 * Retrofit endpoint that fetches a whole file from a full URL, with an optional progress header
 * flag.
 */
package ru.calrerel.dbosme.data

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface DownloadApi {
    @GET
    suspend fun downloadFileAsync(
        @Header("progress_download_header")
        flag: DownloadAction? = null,
        @Url url: String
    ): ResponseBody
}
