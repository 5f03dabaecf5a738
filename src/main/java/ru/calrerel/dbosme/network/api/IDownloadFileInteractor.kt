/*
 * Contract for a suspending download that writes a URL's body into a given file and returns it.
 */
package ru.calrerel.dbosme.network.api

import java.io.File

interface IDownloadFileInteractor {
    /**
     * callback receives the total content length and the bytes read so far, for progress
     * reporting.
     */
    suspend fun downloadFile(
        callback: (contentLength: Long, bytesRead: Long) -> Unit,
        fileToWrite: File,
        url: String
    ): File

}
