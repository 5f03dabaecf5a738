/*
 * Shares a local file through the system chooser with an ACTION_SEND intent that carries the
 * file's URI as EXTRA_STREAM. The intent grants read access and falls back to the "*" type when no
 * MIME type is given.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.file

import android.content.Context
import android.content.Intent
import java.io.File
import ru.telvolin.money.components.chat.ChatStringIds
import ru.telvolin.money.components.chat.presentation.impl.view.content.getFileUri

internal fun Context.shareFile(
    file: File,
    name: String,
    mimeType: String?
) {
    val context = this
    val intent = Intent()
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.putExtra(Intent.EXTRA_STREAM, file.getFileUri(context))
    intent.type = mimeType ?: "*"
    intent.action = Intent.ACTION_SEND
    startActivity(Intent.createChooser(intent, getText(ChatStringIds.chat_share)))
}
