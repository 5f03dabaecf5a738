/*
 * Wraps a response body so that reading its content reports progress. The source is passed through
 * a ForwardingSource that keeps a running byte total. After each read, it calls the callback with
 * that total and the body's content length. The buffered wrapper is created on the first source()
 * call and cached, so later calls share one count.
 */
package ru.calrerel.dbosme.data

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class InterceptionResponse(
    private val responseBody: ResponseBody,
    private val callback: (Long, Long) -> Unit
) : ResponseBody() {
    override fun contentLength(): Long = responseBody.contentLength()

    override fun contentType(): MediaType? = responseBody.contentType()

    private var bufferedSource: BufferedSource? = null

    override fun source(): BufferedSource =
        bufferedSource ?: source(responseBody.source()).buffer()
            .also {
                bufferedSource = it
            }

    // Reports the bytes read so far and the total length after every read
    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // At end of stream, read returns -1, so the total stays unchanged, but the
                // callback still fires once more.
                if (bytesRead != -1L) totalBytesRead += bytesRead
                callback.invoke(totalBytesRead, responseBody.contentLength())
                return bytesRead
            }
        }
    }
}
