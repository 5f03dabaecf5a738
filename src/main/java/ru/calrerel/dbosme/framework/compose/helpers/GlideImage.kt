/*
 * Shows a Glide-loaded image through Landscapist, passing the caller's modifier and content scale,
 * and shows nothing in previews.
 */
package ru.calrerel.dbosme.framework.compose.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import com.bumptech.glide.load.model.GlideUrl
import com.skydoves.landscapist.glide.GlideImage

@Composable
fun GlideImageWithPreview(url: GlideUrl, modifier: Modifier, contentScale: ContentScale) {
    // Nothing is loaded while rendering in inspection (preview) mode
    val mode = LocalInspectionMode.current
    if (!mode) {
        // Nothing is emitted in previews, so the modifier's size takes no space there either.
        GlideImage(
            imageModel = url,
            modifier = modifier,
            contentScale = contentScale
        )
    }
}
