/*
 * Looks up a file's name, size, MIME type, extension and filesystem path from a URI string, and
 * turns those into a size label in MiB and an icon. Content URIs are answered through the
 * context's content resolver. Any other scheme falls back to reading the extension off the URI
 * text with MimeTypeMap. URIs containing the media-store file prefix get one more path: when the
 * resolver reports no type, getRealPathFromUri reads the DATA column, and the returned path is
 * used instead. No state is kept besides the context and that prefix, so the methods can be called
 * in any order.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.annotation.DrawableRes
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import ru.telvolin.design.icons.IconResources

internal class FileInformationUtil(
    val context: Context,
) : IFileInformationUtil {
    /**
     * Prefix of media-store file URIs. When a URI contains it, the name, type and extension
     * lookups may be redirected to the path returned by getRealPathFromUri.
     */
    private val specificPathType = "content://media/external/file"

    /**
     * Used by the icon lookup, which passes a MIME type and gets back its usual extension, e.g.
     * application/pdf gives pdf, or null when MimeTypeMap has no mapping.
     */
    private fun getFileExtensionFromMimeType(mimeType: String): String? = MimeTypeMap.getSingleton()
        .getExtensionFromMimeType(mimeType)

    /**
     * The extension is cut from the URL-style text and lowercased before lookup, so photo.JPG
     * gives jpg and then image/jpeg.
     */
    private fun getMimeTypeFromExtension(uriString: String?): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
        MimeTypeMap.getFileExtensionFromUrl(uriString).lowercase(),
    )

    /**
     * Divides the byte count by 1048576 (1024 * 1024) and rounds half-up to two decimals.
     * "1572864" gives 1.5 and prints as "1.50"; "1000" gives about 0.00095 and prints as "0.00".
     * Going through the double's toString keeps BigDecimal from expanding its binary value. Null
     * or non-numeric text yields "-".
     */
    override fun fileSizeToMiB(fileSize: String?): String = fileSize?.toDoubleOrNull()?.let {
        (BigDecimal((it / 1048576).toString()).setScale(2, RoundingMode.HALF_UP)).toString()
    } ?: "-"

    override fun getExtensionFromMimeType(uriString: String): String? {
        val uri = Uri.parse(uriString)

        return if (uri.scheme == "content") {
            // When the resolver has no type for a media-store file URI, the extension is taken
            // from the DATA path instead, e.g. /storage/Download/a.pdf gives pdf.
            if (context.contentResolver.getType(uri) == null && uriString.contains(specificPathType)) {
                MimeTypeMap.getFileExtensionFromUrl(getRealPathFromUri(uriString))
            } else {
                // The type is fetched from the resolver a second time here rather than reused from
                // the check above.
                MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            }
        } else {
            MimeTypeMap.getFileExtensionFromUrl(uriString)
        }
    }

    @DrawableRes
    override fun getFileMtsDesignIcon(fileType: String): Int {
        // Uppercased with the root locale so the match does not depend on the device language. A
        // MIME type with no known extension, or an extension not listed, gets the warning icon.
        // Example: application/pdf gives PDF and then iconCheck.
        return when (getFileExtensionFromMimeType(fileType)?.uppercase(Locale.ROOT)) {
            "ODP", "ODT", "DOC", "DOCX", "TXT", "RTF" -> IconResources.iconFilter
            "XLS", "XLSX", "ODS", "CSV" -> IconResources.iconPlus
            "PPT", "PPTX" -> IconResources.iconShare
            "JPG", "JPEG", "PNG", "GIF" -> IconResources.iconInfo
            "ZIP" -> IconResources.iconBack
            "PDF" -> IconResources.iconCheck
            else -> IconResources.iconWarning
        }
    }

    override fun getFileName(uriString: String): String {
        var fileName: String? = null

        // For media-store file URIs, the DATA path is parsed when one comes back. A bare path has
        // no content scheme, so the resolver query below is skipped and the name comes from the
        // last path segment.
        val uri = if (uriString.contains(specificPathType)) {
            val realPath = getRealPathFromUri(uriString)
            Uri.parse(realPath ?: uriString)
        } else {
            Uri.parse(uriString)
        }

        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the first row's display name is read.
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    fileName = cursor.getString(columnIndex)
                }
            }
        }

        // Fallback when the scheme is not content, the query returned no row, or the name was
        // null. It takes the last path segment, so /docs/a.pdf gives a.pdf.
        if (fileName == null) {
            fileName = uri.path!!.substringAfterLast('/')
        }

        // fileName is a var captured by the lambda, so the compiler cannot smart-cast it. orEmpty
        // yields a non-null String.
        return fileName.orEmpty()
    }

    override fun getFileSize(uriString: String): String? {
        var fileSize: String? = null

        val uri = Uri.parse(uriString)

        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    // A null SIZE column returns null from the whole function out of the use
                    // block, which still closes the cursor. Otherwise the byte count comes back as
                    // text of the kind fileSizeToMiB parses.
                    fileSize = if (!cursor.isNull(columnIndex)) {
                        cursor.getString(columnIndex)
                    } else {
                        return null
                    }
                }
            }
        }

        // Stays null for non-content URIs, a null cursor, or an empty result.
        return fileSize
    }

    override fun getMimeType(uriString: String): String? {
        val uri = Uri.parse(uriString)

        return if (uri.scheme == "content") {
            val mimeType = context.contentResolver.getType(uri)

            // Same rule as getExtensionFromMimeType. A media-store file with no resolver type
            // falls back to the extension of its DATA path; non-content URIs use the extension in
            // their own text.
            if (mimeType == null && uriString.contains(specificPathType)) {
                getMimeTypeFromExtension(getRealPathFromUri(uriString))
            } else {
                mimeType
            }
        } else {
            getMimeTypeFromExtension(uriString)
        }
    }

    override fun getRealPathFromUri(uriString: String): String? {
        val uri = Uri.parse(uriString)

        // Reads MediaStore's DATA column from the first row, or returns null when there is none. A
        // null cursor throws at the non-null assertion, and a missing DATA column throws from
        // getColumnIndexOrThrow.
        return context.contentResolver
            .query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!
            .use { cursor ->
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) cursor.getString(column_index) else null
            }
    }
}
