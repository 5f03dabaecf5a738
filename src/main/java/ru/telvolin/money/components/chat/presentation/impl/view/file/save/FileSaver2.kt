/*
 * Hands a file to SaveActivity through SavedFileHolder instead of intent extras, and copies
 * streams for both the save flow and the image-pick flow.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.file.save

import android.content.Context
import android.content.Intent
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/** Remembers the file to save and opens [SaveActivity] to let the user choose where to save it. */
fun startSaveActivity(context: Context, name: String, file: File, fileName: String) {
    // Stored before startActivity because SaveActivity reads fileName in onCreate and file in
    // onActivityResult; a later call replaces any pending values.
    SavedFileHolder.apply {
        this.name = name
        this.file = file
        this.fileName = fileName
    }
    context.startActivity(Intent(context, SaveActivity::class.java))
}

/**
 * Copies until read returns -1 at end of stream and returns the byte count; for example, 20000
 * bytes go out as writes of 8192, 8192 and 3616. Neither stream is closed here, and an IOException
 * from either side propagates.
 */
@Throws(IOException::class)
fun copyStream(source: InputStream, sink: OutputStream): Long {
    var bytesCopied = 0L
    val buffer = ByteArray(8192)
    var bytes = source.read(buffer)
    while (bytes > 0) {
        sink.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = source.read(buffer)
    }
    return bytesCopied
}
