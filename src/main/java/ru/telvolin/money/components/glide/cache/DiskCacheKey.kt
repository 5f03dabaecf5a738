/*
 * Serves one string as a Glide signature, hashing and comparing by it alone, and as the name of
 * the disk cache it builds.
 */
package ru.telvolin.money.components.glide.cache

import android.content.Context
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.security.MessageDigest

abstract class DiskCacheKey(
    private val context: Context,
    private val key: String
) : Key, DiskCache.Factory {
    final override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    final override fun equals(other: Any?): Boolean {
        return other is DiskCacheKey && other.key == key
    }

    final override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun build(): DiskCache? {
        // The key names the cache directory under internal cache storage; the last argument is the
        // size limit in bytes.
        return com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, key, 262144000).build()
    }
}
