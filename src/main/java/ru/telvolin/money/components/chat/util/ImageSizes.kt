/*
 * Reports an image file's pixel size by decoding the whole bitmap, choosing the decoder by Android
 * version.
 */
package ru.telvolin.money.components.chat.util

import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import ru.telvolin.money.components.chat.api.ChatBackend
import java.io.File

/** Decodes the image file to read its width and height. */
fun File.readImageSize(context: Context): ChatBackend.Dimensions {

    // ImageDecoder needs API 29 (Q); older releases decode through MediaStore with a file Uri.
    val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ImageDecoder.decodeBitmap(
            ImageDecoder.createSource(this)
        )
    } else {
        MediaStore.Images.Media.getBitmap(context.contentResolver, Uri.fromFile(this))
    }


    // Width and height are copied once, so the result keeps only the two ints.
    return object : ChatBackend.Dimensions {
        override val width: Int = bitmap.width
        override val height: Int = bitmap.height
    }
}
