/*
 * Lets the user pick an image and delivers it to the MaybeSubject in ChatRegistry that
 * runActivityForResult waits on. onCreate asks for read-storage permission through
 * PermissionRequest. On grant, launchImagePicker opens a document or pick screen, and
 * onActivityResult copies the chosen content into a temp file in cacheDir on an IO thread, works
 * out a display name and emits Picked. A denial emits SecurityException, a cancelled pick
 * completes the subject, and onDestroy emits InterruptedException if the subject has not ended.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.file.save.copyStream
import ru.telvolin.money.components.chat.util.readImageSize

class PickImageActivity : Activity() {
    private lateinit var permissionsRequest: PermissionRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission flow uses request code 1 and the picker uses 2.
        permissionsRequest = PermissionRequest(
            this,
            api = ChatRegistry.chatApi,
            permission = Manifest.permission.READ_EXTERNAL_STORAGE,
            requestCode = 1,
            rationale = getString(R.string.permissions_read_storage_message),
            settingsPrompt = getString(R.string.permissions_read_storage_settings),
            onGranted = ::launchImagePicker,
            onDenied = {
                ChatRegistry.subject?.run {
                    // SecurityException reaches the caller as Error.
                    onError(SecurityException())
                }
                finish()
            }
        )
        permissionsRequest.requestPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatRegistry.subject?.run {
            // Leaving before any outcome fails the subject with InterruptedException, which
            // runActivityForResult maps to Dismiss.
            if (!hasValue() && !hasComplete() && !hasThrowable()) {
                onError(InterruptedException())
            }
        }
    }

    private fun launchImagePicker() {
        val mimeTypes = arrayOf("image/png", "image/jpg", "image/jpeg")
        var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .apply { addCategory(Intent.CATEGORY_OPENABLE) }
            .run {
                // ACTION_OPEN_DOCUMENT is used when some app can handle it. Otherwise a plain
                // ACTION_PICK intent is used, which does not carry the openable category.
                if (resolveActivity(packageManager) != null) this
                else Intent(Intent.ACTION_PICK)
            }
            .apply {
                type = "image/*"
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that handleRequestCode claims belong to the permission flow and stop here. Every
        // other code, not only 2, is treated as the picker's result.
        if (permissionsRequest.handleRequestCode(requestCode)) return

        // Copying, the provider query and image-size reading run on an IO thread rather than the
        // main thread.
        Schedulers.io().scheduleDirect {
            // With no subject registered, the result is dropped and the activity is not finished,
            // since finish sits inside this block.
            ChatRegistry.subject?.let { subject ->
                when (resultCode) {
                    Activity.RESULT_CANCELED ->
                        subject.onComplete()
                    Activity.RESULT_OK -> {
                        val uri = data?.data

                        if (uri != null) {
                            val contentResolver = contentResolver
                            val type = contentResolver.getType(uri) ?: "*/*"
                            val fileExtension = MimeTypeMap.getSingleton()
                                .getExtensionFromMimeType(type)
                            var content: InputStream? = null
                            var error: Throwable? = null
                            try {
                                content = contentResolver.openInputStream(uri)
                                    ?: run { throw Exception("Failed to open $uri") }

                                // The extension from the MIME type, for example png for image/png,
                                // becomes the suffix; a null extension makes createTempFile use
                                // .tmp.
                                val file = File.createTempFile("mellelor", fileExtension?.let { ".$it" }, cacheDir)
                                FileOutputStream(file).use { copyStream(content, it) }
                                // Prefers the provider's DISPLAY_NAME from the first row. If the
                                // query gives null, no row or a null name, the name is built from
                                // lastPathSegment plus the extension, so segment 42 with image/png
                                // gives 42.png. If that is empty, the name is "file".
                                val name = contentResolver
                                    .query(uri, null, null, null, null)
                                    ?.use {
                                        if (it.moveToFirst()) {
                                            it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                        } else {
                                            null
                                        }
                                    }
                                    ?: StringBuilder()
                                        .apply {
                                            uri.lastPathSegment?.let { append(it) }
                                            MimeTypeMap.getSingleton()
                                                .getExtensionFromMimeType(type)
                                                ?.let { append(".$fileExtension") }
                                        }
                                        .takeIf { it.isNotEmpty() }
                                        ?.toString()
                                        ?: "file"
                                val fileSize = file.readImageSize(this)
                                subject.onSuccess(
                                    ChatView.Action.Attachment.Picked(
                                        file,
                                        name,
                                        type,
                                        fileSize
                                    )
                                )
                            } catch (e: Throwable) {
                                error = e
                            }
                            // The input stream is closed on both paths; on failure it sits in
                            // finally, so it is released even if onError throws.
                            if (error != null) {
                                try {
                                    subject.onError(error)
                                } finally {
                                    content?.close()
                                }
                            } else {
                                content?.close()
                            }
                        } else {
                            // A successful result without a URI fails the subject with a bare
                            // Throwable, as does any result code other than OK or CANCELED; both
                            // surface as Error.
                            subject.onError(Throwable())
                        }
                    }
                    else ->
                        subject.onError(Throwable())
                }
                // Runs after the subject has been given its outcome, so the check in onDestroy
                // then sees it as ended.
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Permission results go to PermissionRequest first, and only the ones it does not handle
        // reach super.
        if (!permissionsRequest.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
