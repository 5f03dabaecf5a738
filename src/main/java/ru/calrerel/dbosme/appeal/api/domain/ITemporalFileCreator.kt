/*
 * Declares copying a URI's content into a local file, where the legacy variant may throw for
 * oversize or I/O failure.
 */
package ru.calrerel.dbosme.appeal.api.domain

import java.io.File
import java.io.IOException

interface ITemporalFileCreator {
    fun createTemporalFileFromUri(uriString: String, fileName: String): File?

    @Throws(IOException::class, OverSizeFileException::class)
    fun createTemporalFileFromUriLegacyGoogleDisk(uriString: String, fileName: String): File?
}
