/*
 * Provides file helpers for sharing and saving chat images. getCachedFileUri gets an image file
 * through ChatGlideCache, copies it into a cache directory under the attachment's name, and
 * returns a FileProvider URI for it. isInside rejects names whose canonical path would leave that
 * directory. saveImageToGallery inserts a MediaStore row first and then streams the Glide file
 * into it. If it cannot get the file or open the output, it removes that row again. Both helpers
 * block on Glide's submit().get(), so callers must run them off the main thread.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.content

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import ru.telvolin.money.components.chat.api.ChatBackend.Attachment
import ru.telvolin.money.components.chat.presentation.impl.view.glide.ChatGlideCache

/**
 * Returns null if the attachment has no name or if its name would place the file outside cacheDir.
 * If a file with that name already exists, it is reused without being copied again.
 */
internal fun getCachedFileUri(context: Context, content: Attachment.ImageAttachment, cacheDir: String): Uri? {
    val imageUrl = content.url
    val imageName = content.name ?: return null
    val file = ChatGlideCache.INSTANCE.withContext(context).asFile().load(imageUrl).submit().get()!!
    val cacheFileUri = File(cacheDir + "/${imageName}")
    if (!cacheFileUri.isInside(File(cacheDir + "/").canonicalFile)) return null
    if (!cacheFileUri.exists()) {
        file.copyTo(cacheFileUri)
    }
    return cacheFileUri.getFileUri(context)
}

/**
 * Walks up the canonical parents of the file, so ".." parts and symlinks are resolved before they
 * are compared with dir.
 */
private fun File.isInside(dir: File): Boolean {
    var parent = canonicalFile.parentFile
    while (parent != null) {
        if (parent == dir) return true
        parent = parent.parentFile
    }
    return false
}

internal inline fun Context.getPhotoCacheDir() = cacheDir.path + "/photo"

internal inline fun Context.getSharedCacheDir() = cacheDir.path + "/shared"

/**
 * The authority must match the FileProvider that the app declares under this package-name suffix.
 */
internal fun File.getFileUri(context: Context) =
    FileProvider.getUriForFile(context, "${context.packageName}.components.chat.provider", this)

internal fun saveImageToGallery(
    context: Context,
    imageUrl: String,
    imageName: String?,
    imageDate: LocalDateTime,
): Boolean {
    val contentResolver = context.contentResolver
    val mimeType = contentResolver.getType(Uri.parse(imageUrl)) ?: "image/*"
    val name = imageName ?: ""
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, name)
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // DATE_TAKEN is only written on Q and later, and it is converted from the local
            // date-time in the system time zone to epoch milliseconds.
            put(MediaStore.Images.Media.DATE_TAKEN, imageDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        }
    }
    // The MediaStore row is created before the file is fetched, so every failure path after this
    // line deletes the row again.
    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    val file = try {
        ChatGlideCache.INSTANCE.withContext(context).asFile().load(imageUrl).submit().get()!!
    } catch (e: Exception) {
        contentResolver.delete(uri, null, null)
        throw e
    }
    val outputStream = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        context
            .contentResolver
            .openFileDescriptor(uri, "w", null)
            ?.let { pfd -> ParcelFileDescriptor.AutoCloseOutputStream(pfd) }
    } else {
        context.contentResolver.openOutputStream(uri)
    } ?: run {
        contentResolver.delete(uri, null, null)
        return false
    }
    file.inputStream().use { inputStream ->
        outputStream.use { ouputStream ->
            inputStream.copyTo(ouputStream)
        }
    }
    return true
}
