/*
 * Copies the content behind a URI string into a file under the app's private appeal folder. Both
 * public methods open the stream through the ContentResolver and return null when it yields none.
 * They copy in 1024-byte chunks to a file built by createTemporalFile. The first turns any failure
 * into null, while the legacy variant lets IOException and OverSizeFileException reach the caller.
 */
package ru.calrerel.dbosme.appeal.api.domain

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TemporalFileCreator(val context: Context) : ITemporalFileCreator {

    override fun createTemporalFileFromUri(uriString: String, fileName: String): File? {
        val fileUri = Uri.parse(uriString)
        val inputStream = context.contentResolver.openInputStream(fileUri) ?: return null

        var file: File? = null
        try {
            val buffer = ByteArray(1024)
            // An invalid name makes createTemporalFile throw IOException, which the catch turns
            // into null.
            file = createTemporalFile(context,  fileName)
            val outputStream = FileOutputStream(file)

            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) break
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
            outputStream.close()
        } catch (e: Exception) {
            // a partly copied file is not returned
            return null
        } finally {
            inputStream.close()
        }
        return file
    }

    @Throws(IOException::class, OverSizeFileException::class)
    override fun createTemporalFileFromUriLegacyGoogleDisk(uriString: String, fileName: String): File? {
        val fileUri = Uri.parse(uriString)
        val inputStream = context.contentResolver.openInputStream(fileUri) ?: return null

        inputStream.use {
            val buffer = ByteArray(1024)
            // Because of the prefix, this copy does not share a file with one made by
            // createTemporalFileFromUri for the same name.
            val file = createTemporalFile(context, "legacy" + fileName)
            FileOutputStream(file).use { outputStream ->
                var i = 0
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) break
                    outputStream.write(buffer, 0, read)
                    // The check runs after each write, so the throw comes on the 1026th chunk,
                    // after at most 1026 × 1024 bytes, about 1 MiB, were written.
                    if(i > 1024) throw OverSizeFileException()
                    ++i
                }
                outputStream.flush()
                outputStream.close()
            }
            return file
        }
    }

    private fun createTemporalFile(context: Context, fileName: String): File {
        val parent = File(context.filesDir, FOLDER_NAME)
        if (!parent.exists()) {
            parent.mkdir()
        }
        val file = File(parent, fileName)
        val parentPath = parent.canonicalPath + File.separator
        // Rejects names that resolve outside the folder, for example "../x" gives filesDir/x,
        // which lacks the appeal/ prefix.
        if (!file.canonicalPath.startsWith(parentPath)) {
            throw IOException("Invalid file name: $fileName")
        }
        return file
    }

    companion object {
        private const val FOLDER_NAME = "appeal"
    }
}
