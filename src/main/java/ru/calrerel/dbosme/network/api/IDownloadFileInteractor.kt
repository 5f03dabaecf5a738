package ru.calrerel.dbosme.network.api

import java.io.File

import kotlin.jvm.functions.o

interface IDownloadFileInteractor {
    /**
     * callback is nullable, so callers may download without passing one.
     */
    suspend fun downloadFile(
        callback: o?,
        fileToWrite: File,
        url: String
    ): File

}
