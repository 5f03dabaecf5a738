/*
 * Resolves files in the app-specific external Downloads directory obtained from
 * getExternalFilesDir.
 */
package ru.calrerel.dbosme.core.storage

import android.content.Context
import android.os.Environment
import java.io.File

class ExternalFileProvider(private val context: Context) : IExternalFileProvider {

    override fun getFileInDownloadsDirectory(name: String): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)

    override fun getListOfFilesInDownloadsDirectory(): List<File> {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Returns an empty list when the directory is null or listFiles returns null.
        return directory?.listFiles()?.toList().orEmpty()
    }
}
