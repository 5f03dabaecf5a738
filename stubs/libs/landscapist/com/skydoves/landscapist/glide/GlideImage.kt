// Stands in for landscapist-glide's GlideImage (not served here): loads the model with Glide and
// shows the bitmap once it arrives; nothing is drawn before that or on failure.
package com.skydoves.landscapist.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

@Composable
fun GlideImage(imageModel: Any?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    val context = LocalContext.current
    var bitmap by remember(imageModel) { mutableStateOf<Bitmap?>(null) }
    DisposableEffect(imageModel) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) { bitmap = resource }
            override fun onLoadCleared(placeholder: Drawable?) { bitmap = null }
        }
        Glide.with(context).asBitmap().load(imageModel).into(target)
        onDispose { Glide.with(context).clear(target) }
    }
    // Always passes a null content description, whereas landscapist's GlideImage lets the caller
    // set one, so accessibility services get no description of this image.
    bitmap?.let { Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = modifier, contentScale = contentScale) }
}
