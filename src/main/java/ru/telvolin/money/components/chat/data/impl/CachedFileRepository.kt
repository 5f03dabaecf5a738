/*
 * Keeps downloaded files in a folder under the app cache directory, one file per URL. fetchHistory
 * looks that file up on an IO thread and completes empty when it is absent. observeMessages
 * downloads the URL over OkHttp into the same file and emits progress from 0 to 1. Both paths name
 * the file through cacheFileFor, so a finished download is what a later fetchHistory returns. A
 * download that is cancelled, or that throws after the file is opened, deletes its partial file.
 */
package ru.telvolin.money.components.chat.data.impl

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.telvolin.money.components.chat.data.api.ChatApi2

class CachedFileRepository(context: Context) : ChatApi2 {

    private val cachePath = context.cacheDir.toString() + "/components.chat"

    override fun fetchHistory(url: String): Maybe<File> {
        // fromCallable turns the null from findCachedFile into an empty Maybe, so a cache miss
        // completes without a value.
        return Maybe.fromCallable<File> { findCachedFile(this, url) }.subscribeOn(Schedulers.io())
    }

    override fun observeMessages(url: String): Flowable<Float> {
        // With LATEST, a slow subscriber skips stale progress values and sees only the newest one.
        return Flowable.create<Float>({ emitter -> download(url, this, emitter) }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    private fun cacheFileFor(url: String): File {
        val cachedFileName = cacheFileName(url)
        return File(cachePath, cachedFileName)
    }

    // md5 of the URL without its query, followed by the URL's extension
    private fun cacheFileName(url: String): String {
        // URLs that differ only in their query, such as a.pdf?t=1 and a.pdf?t=2, map to the same
        // cache file.
        val sanitizedUrl = url.substringBefore('?')
        val cacheKey = md5Hex(sanitizedUrl)
        // With no dot in the last path segment, substringAfterLast returns that whole segment as
        // the suffix.
        val suffix = sanitizedUrl.substringAfterLast('/').substringAfterLast('.')
        return "$cacheKey.$suffix"
    }

    /**
     * Formatter prints each digest byte, negative ones as unsigned, as two hex digits, giving 32
     * lowercase characters.
     */
    private fun md5Hex(str: String): String = MessageDigest
        .getInstance("md5")
        .apply { update(str.toByteArray()) }
        .digest()
        .joinToString("") { String.format("%02X", it) }
        .lowercase(Locale.US)

    companion object {

        private fun download(url: String, repo: CachedFileRepository, emitter: FlowableEmitter<Float>) {
            val request = Request.Builder().url(url).get().build()
            val client = OkHttpClient()
            try {
                val call = client.newCall(request)
                val result = FirebasePerfOkHttpClient.execute(call)
                // Any status other than 200 ends the stream with an error before a file is opened,
                // so no cache file is created.
                if (result.code != 200) {
                    result.close()
                    emitter.onError(Exception())
                    return
                }

                val body = result.body
                if (body == null) {
                    emitter.onError(Exception())
                    return
                }
                var inputStream: InputStream? = null
                var outputStream: FileOutputStream? = null
                try {
                    // contentLength is -1 when the length is unknown; progress then stays at 0
                    // until the final 1.
                    val totalByteCount = body.contentLength()
                    inputStream = body.byteStream()
                    val file = File(repo.cachePath)
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    outputStream = FileOutputStream(repo.cacheFileFor(url))
                    val buffer = ByteArray(1024)
                    var downloadedByteCount: Long = 0
                    if (!emitter.isCancelled) {
                        // An initial 0 lets subscribers show progress before any bytes arrive.
                        emitter.onNext(0f)
                    }
                    // Cancellation is checked around each blocking read, so a disposed subscriber
                    // stops the copy within one 1024-byte chunk.
                    while (!emitter.isCancelled) {
                        val c = inputStream.read(buffer)
                        if (c == -1 || emitter.isCancelled) {
                            break
                        }
                        outputStream.write(buffer, 0, c)
                        downloadedByteCount += c.toLong()
                        if (!emitter.isCancelled && totalByteCount > 0) {
                            // Bytes so far over the declared length; for example, 2048 of 4096
                            // gives 0.5.
                            val progress = 1f * downloadedByteCount / totalByteCount
                            emitter.onNext(progress)
                        }
                    }
                    outputStream.close()
                    // An incomplete file is removed so that fetchHistory does not return it.
                    if (emitter.isCancelled) {
                        repo.cacheFileFor(url).delete()
                    }
                    // The loop never reached 1 when the length was unknown or short, so 1 is sent
                    // here; a full download already emitted it.
                    if ((totalByteCount < 0 || downloadedByteCount < totalByteCount) && !emitter.isCancelled) {
                        emitter.onNext(1f)
                    }
                    if (!emitter.isCancelled) {
                        emitter.onComplete()
                    }
                } catch (e: Throwable) {
                    // A non-null outputStream means the cache file was opened, so the partial file
                    // is deleted before the error is reported.
                    if (outputStream != null) {
                        repo.cacheFileFor(url).delete()
                    }
                    if (!emitter.isCancelled) {
                        emitter.onError(e)
                    }
                } finally {
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                if (!emitter.isCancelled)
                    emitter.onError(e)
            }
        }

        // Returns null when nothing has been downloaded yet under this URL's name.
        private fun findCachedFile(repo: CachedFileRepository, url: String): File? {
            val file = repo.cacheFileFor(url)
            return if(file.exists()) file else null
        }
    }
}
