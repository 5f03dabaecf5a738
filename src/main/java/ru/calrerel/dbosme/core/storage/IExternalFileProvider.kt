/*
 * Abstraction for looking up files in a downloads directory, implemented by ExternalFileProvider.
 */
package ru.calrerel.dbosme.core.storage

import java.io.File

interface IExternalFileProvider {

    fun getFileInDownloadsDirectory(name: String): File

    fun getListOfFilesInDownloadsDirectory(): List<File>

}
