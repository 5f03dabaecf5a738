/*
 * Works as an activity with no layout that copies the EXTRA_TEXT of its intent to the clipboard,
 * shows a short confirmation toast, and closes at once. ShareHelper offers it as an extra "copy"
 * target in the share chooser.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.content

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import ru.telvolin.money.components.chat.ChatStringIds

class CopyTextActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves the clipboard null if the service is missing, and in that case the
        // copy is skipped but the toast still shows.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(
            ClipData.newPlainText(null, intent.getCharSequenceExtra(Intent.EXTRA_TEXT))
        )
        Toast.makeText(this, ChatStringIds.textCopied, Toast.LENGTH_SHORT).show()
        finish()
    }
}
