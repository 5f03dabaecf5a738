package ru.calrerel.dbosme.core.storage

import java.io.File

interface IExternalFileProvider {

    /**
     * Nullable here, though ExternalFileProvider always returns a File.
     */
    fun getFileInDownloadsDirectory(name: String): File?

    fun getListOfFilesInDownloadsDirectory(): List<File>

}
