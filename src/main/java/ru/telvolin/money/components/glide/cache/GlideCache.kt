/*
 * Builds Glide requests that all carry a DiskCacheKey signature made from this cache's key.
 * withContext and withView just pick a Context; the inner requests class reads the outer key and
 * writes the outer diskCache.
 */
package ru.telvolin.money.components.glide.cache

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

abstract class GlideCache(private val key: String) {
    /**
     * Stays null until build() runs on a signature from applySignature; each run replaces it.
     */
    var diskCache: DiskCache? = null

    fun withContext(context: Context) =
        GlideCacheRequests(context)

    fun withView(view: View) =
        GlideCacheRequests(view.context)

    inner class GlideCacheRequests(private val context: Context) {
        fun asFile(): RequestBuilder<File?> {
            return Glide.with(context)
                .asFile()
                .applySignature()
        }

        fun loadUrl(url: String): RequestBuilder<Drawable> {
            return Glide.with(context)
                .load(url)
                .applySignature()
        }

        fun loadResource(@DrawableRes resourceId: Int): RequestBuilder<Drawable> {
            return Glide.with(context)
                .load(resourceId)
                .applySignature()
        }

        @CheckResult
        fun <T> RequestBuilder<T>.applySignature(): RequestBuilder<T> {
            // Each request gets a new key object, but equality uses only the key string, so
            // requests for the same source from one GlideCache share cache entries.
            return signature(object : DiskCacheKey(context, key) {
                override fun build(): DiskCache? {
                    return super.build().also { diskCache = it }
                }
            })
        }
    }
}
