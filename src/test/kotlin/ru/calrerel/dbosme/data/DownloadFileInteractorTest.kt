/*
 * Checks IDownloadFileInteractor, resolved with parameter true, against files served by the
 * NetworkTest server. A served file is written to the target in full while progress is reported. A
 * missing one throws an HttpException with code 404 and leaves no target file.
 */
package ru.calrerel.dbosme.data

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import retrofit2.HttpException
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

class DownloadFileInteractorTest : NetworkTest() {

    private val target = File(context.filesDir, "statement.pdf")

    @Test
    fun `a file is downloaded to local storage with progress`() = runBlocking {
        // 5000 bytes of a repeating pattern, so a truncated or reordered copy fails the array
        // comparison.
        val content = ByteArray(5000) { it.toByte() }
        server.files["statement.pdf"] = content
        val progress = mutableListOf<Pair<Long, Long>>()

        val file = get<IDownloadFileInteractor> { parametersOf(true) }
            .downloadFile({ read, total -> progress += read to total }, target, "${server.url}/files/statement.pdf")

        assertArrayEquals(content, file.readBytes())
        // The last progress report must be (read, total) = (5000, 5000).
        assertEquals(5000L to 5000L, progress.last())
    }

    @Test
    fun `a missing file fails and writes nothing`() {
        val error = assertThrows(HttpException::class.java) {
            runBlocking { get<IDownloadFileInteractor> { parametersOf(true) }.downloadFile({ _, _ -> }, target, "${server.url}/files/none.pdf") }
        }
        assertEquals(404, error.code())
        // A failed download must not leave even an empty target behind.
        assertFalse(target.exists())
    }
}
