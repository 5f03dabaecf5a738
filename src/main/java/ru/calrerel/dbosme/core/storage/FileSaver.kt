/*
 * Copies an input stream into a file in 1024-byte chunks and closes both streams on every path. It
 * reports the outcome as a Boolean instead of throwing IOException.
 */
package ru.calrerel.dbosme.core.storage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class FileSaver {

    fun saveFileToStorage(inputStream: InputStream, file: File): Boolean {
        var fileOutputStream: OutputStream? = null
        try {
            val byteArray = ByteArray(1024)
            // Opening the stream creates the file, or truncates it if it already exists.
            fileOutputStream = FileOutputStream(file)

            while (true) {
                val bytes = inputStream.read(byteArray)
                // read returns -1 at end of stream, and a return of 0 also ends the copy.
                if (bytes <= 0) break
                fileOutputStream.write(byteArray, 0, bytes)
            }

            fileOutputStream.flush()
            return true
        } catch (e: IOException) {
            return false
        } finally {
            // A failure while closing the streams overrides the result
            try {
                inputStream.close()
                fileOutputStream?.close()
            } catch (e2: IOException) {
                return false
            }
        }
    }
}
