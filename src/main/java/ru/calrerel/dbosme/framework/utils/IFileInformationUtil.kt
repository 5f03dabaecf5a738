/*
 * Contract for file name, size, MIME type, extension, path and icon lookups from URI strings.
 * FileInformationUtil implements it with an Android Context.
 */
package ru.calrerel.dbosme.framework.utils

import androidx.annotation.DrawableRes

internal interface IFileInformationUtil {
    fun fileSizeToMiB(fileSize: String?): String

    fun getExtensionFromMimeType(uriString: String): String?

    @DrawableRes
    fun getFileMtsDesignIcon(fileType: String): Int

    fun getFileName(uriString: String): String

    fun getFileSize(uriString: String): String?

    fun getMimeType(uriString: String): String?

    fun getRealPathFromUri(uriString: String): String?
}
