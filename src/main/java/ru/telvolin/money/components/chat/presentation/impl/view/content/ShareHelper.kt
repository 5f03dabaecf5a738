/*
 * Opens the system share chooser for a chat attachment. It builds the intent on the RxJava io
 * scheduler, because image sharing first copies the file through getCachedFileUri, which blocks.
 * Text is sent as plain text. Before Android O, a labelled CopyTextActivity entry is added to the
 * chooser as an extra initial intent. Images are sent as a content URI with read permission
 * granted.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.content

import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.os.Build
import io.reactivex.schedulers.Schedulers
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.ChatStringIds
import ru.telvolin.money.components.chat.api.ChatBackend.Attachment

internal fun Context.shareContent(content: Attachment) {
    Schedulers.io().scheduleDirect {
        val additionalIntents = ArrayList<Intent>()
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            when (content) {
                is Attachment.TextAttachment -> {
                    putExtra(Intent.EXTRA_TEXT, content.text)
                    type = "text/plain"
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        val copyIntent = Intent(this@shareContent, CopyTextActivity::class.java).apply {
                            putExtra(Intent.EXTRA_TEXT, content.text)
                        }
                        val copyLabeledIntent = LabeledIntent(
                            copyIntent,
                            packageName,
                            getText(ChatStringIds.copyText),
                            ChatDrawableIds.copyIcon
                        )
                        additionalIntents.add(copyLabeledIntent)
                    }
                }
                is Attachment.ImageAttachment -> {
                    // If the cached copy cannot be made (no name, or a path that escapes the cache
                    // directory), the whole task returns and no chooser is shown.
                    val fileUri = getCachedFileUri(
                        this@shareContent,
                        content,
                        getSharedCacheDir()
                    ) ?: return@scheduleDirect
                    // This flag lets the receiving app read the FileProvider URI without having
                    // its own storage access.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putExtra(Intent.EXTRA_STREAM, fileUri)
                    type = "image/*"
                }
            }
        }
        val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
            putExtra(Intent.EXTRA_INTENT, shareIntent)
            putExtra(Intent.EXTRA_TITLE, getText(ChatStringIds.shareTitle))
            if (additionalIntents.isNotEmpty()) {
                val additionalIntentsArray = additionalIntents.toTypedArray()
                putExtra(Intent.EXTRA_INITIAL_INTENTS, additionalIntentsArray)
            }
        }

        // This is called from the io thread, not the main thread, and on the Context that received
        // the call.
        startActivity(chooserIntent)
    }
}
