/*
 * Turns Glide's callback-based bitmap loading into a suspend call. It suspends until the target
 * reports a bitmap or a failure, then resumes with a mutable copy or null. Each request carries a
 * Client-id header. An empty URL resumes with null at once, without starting a load.
 */
package ru.calrerel.dbosme.framework.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GlideLoader(private val contextProvider: ContextProvider) {
    suspend fun loadImage(imageUrl: String): Bitmap? = suspendCancellableCoroutine { cont ->
        if (imageUrl.isEmpty()) {
            cont.resume(null)
        } else {
            val glideUrl =
                GlideUrl(imageUrl, LazyHeaders.Builder().addHeader("Client-id", "CLIENT_ID_PLACEHOLDER").build())
            Glide.with(contextProvider.currentContext).asBitmap().load(glideUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Only a mutable copy leaves the target, not the bitmap Glide handed over.
                        // Any exception while copying becomes null.
                        val newBitmap = runCatching { resource.copy(resource.config, true) }.getOrNull()
                        cont.resume(newBitmap)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        cont.resume(null)
                    }

                    // Nothing to release here, since the caller never holds the bitmap Glide
                    // delivered.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }
}
