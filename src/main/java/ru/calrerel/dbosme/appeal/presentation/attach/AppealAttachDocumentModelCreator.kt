/*
 * Turns the URI string of a picked file into an AppealAttachDocumentModel that holds its format,
 * size text, description, colours and icon, and whether it may be sent. The only public path is
 * create. URIs with the legacy prefix are first copied to a temporary file through
 * ITemporalFileCreator. Then the MIME type, extension and size are read through
 * IFileInformationUtil. A file is accepted only when its MIME type is in the
 * appeal_attach_file_mime_type array and its byte size is within TEN_MIB_IN_BYTES.
 */
package ru.calrerel.dbosme.appeal.presentation.attach

import android.content.Context
import android.net.Uri
import java.io.File
import java.math.RoundingMode
import java.util.Locale
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.domain.ITemporalFileCreator
import ru.calrerel.dbosme.appeal.api.domain.OverSizeFileException
import ru.calrerel.dbosme.appeal.api.presentation.AppealAttachDocumentModel
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil

internal class AppealAttachDocumentModelCreator(
    private val fileInformation: IFileInformationUtil,
    private val fileCreator: ITemporalFileCreator
) : IAppealAttachDocumentModelCreator {

    companion object {
        /**
         * URIs that start with this prefix are copied to a temporary file in create before
         * anything is read from them.
         */
        private const val legacyGooglePartOfUri = "content://com.google.android.apps.docs.storage.legacy/"
        /**
         * Per-file byte limit. It is inclusive, so a file of exactly this size passes.
         * AppealAttachViewModel also checks the total of all accepted files against it.
         */
        const val TEN_MIB_IN_BYTES = 10482688
    }

    /**
     * Builds the rejected model used when the temporary copy throws OverSizeFileException. The
     * real size is unknown, so sizeInBytes is set one past the limit. This makes getDescription
     * report the size error, unless the MIME type is also unsupported, in which case the format
     * error is shown. Format, MIME type, size text and uri stay empty.
     */
    private fun createItemForLegacyGoogleDiskOverSize(
        context: Context,
        fileName: String,
        uriString: String,
    ): AppealAttachDocumentModel {
        val fileMimeType = getFileMimeType(uriString)
        val fileExtension = getFileExtension(fileMimeType, uriString)
        val mimeTypesList = context.resources.getStringArray(R.array.appeal_attach_file_mime_type)
        val isSupportedMimeType = mimeTypesList.contains(fileMimeType)

        return AppealAttachDocumentModel(
            format = "",
            fileMimeType = "",
            title = fileName,
            size = "",
            sizeInBytes = TEN_MIB_IN_BYTES + 1,
            uri = "",
            description = getDescription(TEN_MIB_IN_BYTES + 1, context, isSupportedMimeType, fileExtension, ""),
            statusSuccess = false,
            background = R.drawable.redius_red_background,
            descriptionTextColor = ru.calrerel.dbosme.framework.R.color.color_red,
            fileIcon = getFileIcon(fileExtension)

        )
    }

    /**
     * When fileSizeInput is given, it replaces the size read from the file, both for the MB text
     * and for the byte count.
     */
    override fun create(context: Context, uriInputString: String, fileSizeInput: String?): AppealAttachDocumentModel {
        val fileName = fileInformation.getFileName(uriInputString)
        var fileSizeMb = ""
        var sizeInBytes = 0
        var uriString = uriInputString

        if (uriInputString.startsWith(legacyGooglePartOfUri)) {
            var legacyDiskTemporalFile : File? = null
            try {
                legacyDiskTemporalFile = fileCreator.createTemporalFileFromUriLegacyGoogleDisk(uriInputString, fileName)
            } catch (ex : OverSizeFileException) {
                // An oversize copy ends here. Any other failure is swallowed, and the original URI
                // then goes through the ordinary size lookup below.
                return createItemForLegacyGoogleDiskOverSize(context, fileName, uriInputString)
            } catch (ex : Exception) {
                // do nothing
            }
            if (legacyDiskTemporalFile != null) {
                fileSizeMb = fileSizeToMiB(fileSizeInput ?: legacyDiskTemporalFile.length().toString())
                sizeInBytes = (fileSizeInput ?: legacyDiskTemporalFile.length().toString()).toInt()
                // From here on the model points at the local temporary copy, so the MIME type and
                // extension are read from that copy.
                uriString = Uri.fromFile(legacyDiskTemporalFile).toString()
            }
        }

        val fileMimeType = getFileMimeType(uriString)
        val fileExtension = getFileExtension(fileMimeType, uriString)

        // Only empty when the legacy branch was skipped or its copy failed, since fileSizeToMiB
        // never returns an empty string.
        if (fileSizeMb.isEmpty()) {
            fileSizeMb = fileSizeToMiB(fileSizeInput ?: fileInformation.getFileSize(uriString))
            // If neither source gives a size, the byte count becomes 0, and 0 passes the size
            // check.
            sizeInBytes = (fileSizeInput ?: fileInformation.getFileSize(uriString))?.toInt() ?: 0
        }

        val mimeTypesList = context.resources.getStringArray(R.array.appeal_attach_file_mime_type)
        val isSupportedMimeType = mimeTypesList.contains(fileMimeType)

        // The icon, background and text tint below all follow this one flag.
        val isOk = sizeInBytes <= TEN_MIB_IN_BYTES && isSupportedMimeType
        val description = getDescription(sizeInBytes, context, isSupportedMimeType, fileExtension, fileSizeMb)
        val icon = if (isOk) getFileIcon(fileExtension) else R.drawable.ic_file_unknown
        val backId = if (isOk) ru.calrerel.dbosme.framework.R.drawable.radius_gray_background else R.drawable.redius_red_background
        val tintId = if (isOk) ru.calrerel.dbosme.framework.R.color.text_subtitle else ru.calrerel.dbosme.framework.R.color.color_red

        return AppealAttachDocumentModel(fileExtension, fileMimeType, fileName, fileSizeMb, sizeInBytes, uriString, description, isOk, backId, tintId, icon)
    }

    /**
     * Converts a byte-count string to megabytes with two decimals. For example, "1572864" gives
     * 1572864 / 1048576 = 1.5, printed as "1.50 MB". Null, empty or non-numeric input gives "-".
     */
    private fun fileSizeToMiB(fileSize: String?) : String {
        if (fileSize.isNullOrEmpty()) return "-"
        val value = fileSize.toDoubleOrNull() ?: return "-"
        return (value / (1024 * 1024)).toBigDecimal()
            .setScale(2, RoundingMode.HALF_UP)
            .toString() + " MB"
    }

    /**
     * The format error is checked first, so an unsupported file that is also too large reports
     * only the format error. An accepted file shows its extension and size, for example "PDF, 1.50
     * MB".
     */
    private fun getDescription(
        fileSizeInBytes: Int,
        context: Context,
        isSupportedMimeType: Boolean,
        extension: String,
        fileSize: String
    ) = when {
        !isSupportedMimeType -> context.getString(R.string.appeal_wrong_file_format)
        fileSizeInBytes > TEN_MIB_IN_BYTES -> context.getString(R.string.appeal_file_size_exceeded)
        else -> "${extension}, $fileSize"
    }

    /**
     * CSV and ZIP are fixed strings, since getFileMimeType has already normalised their aliases.
     * Any other type asks the file utility for an extension and uppercases it, with "-" as the
     * fallback.
     */
    private fun getFileExtension(fileMimeType: String, uriString: String): String {
        return when (fileMimeType) {
            "text/csv" -> {
                "CSV"
            }
            "application/zip" -> {
                "ZIP"
            }
            else -> {
                fileInformation.getExtensionFromMimeType(uriString)
                    ?.uppercase(Locale.getDefault())
                    ?: "-"
            }
        }
    }

    /**
     * The keys are the uppercase extensions from getFileExtension. Anything else, "-" included,
     * gets the unknown icon.
     */
    private fun getFileIcon(extension: String) : Int =
        when (extension) {
            "DOC" -> R.drawable.ic_file_doc
            "DOCX" -> R.drawable.ic_file_docx
            "GIF" -> R.drawable.ic_file_gif
            "TXT" -> R.drawable.ic_file_txt
            "JPG" -> R.drawable.ic_file_jpg
            "JPEG" -> R.drawable.ic_file_jpeg
            "PDF" -> R.drawable.ic_file_pdf
            "PNG" -> R.drawable.ic_file_png
            "XLS" -> R.drawable.ic_file_xls
            "XLSX" -> R.drawable.ic_file_xlsx
            "CSV" -> R.drawable.ic_file_csv
            "ZIP" -> R.drawable.ic_file_zip
            "RTF" -> R.drawable.ic_file_rtf
            "PPT" -> R.drawable.ic_file_ppt
            "PPTX" -> R.drawable.ic_file_pptx
            "ODT" -> R.drawable.ic_file_odt
            "ODS" -> R.drawable.ic_file_ods
            "ODP" -> R.drawable.ic_file_odp
            else -> R.drawable.ic_file_unknown
        }

    /**
     * Maps two alternative MIME names onto text/csv and application/zip, so the supported-type
     * list and getFileExtension only need the standard names. A missing type becomes "-".
     */
    private fun getFileMimeType(uriString: String): String {
        var mimeType = fileInformation.getMimeType(uriString) ?: "-"

        if (mimeType == "text/comma-separated-values") {
            mimeType = "text/csv"
        }

        if (mimeType == "application/x-zip-compressed") {
            mimeType = "application/zip"
        }

        return mimeType
    }

}
