/*
 * Tests FileSaver writing streams into files that ExternalFileProvider gives in the downloads
 * directory, resolved through Koin as the app does. saveFileToStorage reports success as a
 * Boolean. The first test checks that both files land, are listed and hold the exact bytes. The
 * second checks that a stream failing on read, or a target whose parent folder does not exist,
 * yields false instead of an exception.
 */
package ru.calrerel.dbosme.core.storage

import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileSaverTest {

    // As di/core declares it.
    private val files = startKoin {
        modules(module { single<IExternalFileProvider> { ExternalFileProvider(context = ApplicationProvider.getApplicationContext()) } })
    }.koin.get<IExternalFileProvider>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun downloadIsSavedToDownloadsAndListed() {
        // 5000 bytes cycling through 0 to 250, so a dropped or reordered chunk would change the
        // comparison.
        val statement = ByteArray(5000) { (it % 251).toByte() }
        val target = files.getFileInDownloadsDirectory("Выписка 01.12.2026.pdf")!!

        assertTrue(FileSaver().saveFileToStorage(statement.inputStream(), target))
        assertTrue(FileSaver().saveFileToStorage("счёт".byteInputStream(), files.getFileInDownloadsDirectory("Счёт.txt")!!))

        // Sorted, so the check does not depend on the order the directory listing returns.
        assertEquals(listOf("Выписка 01.12.2026.pdf", "Счёт.txt"), files.getListOfFilesInDownloadsDirectory().map { it.name }.sorted())
        assertTrue(statement.contentEquals(target.readBytes()))
    }

    @Test
    fun brokenDownloadOrMissingFolderReportsFailure() {
        val broken = object : InputStream() {
            override fun read(): Int = throw IOException("connection reset")
        }
        assertFalse(FileSaver().saveFileToStorage(broken, files.getFileInDownloadsDirectory("a.pdf")!!))
        // The parent is a path inside downloads that was never created, so the target file cannot
        // be opened.
        assertFalse(FileSaver().saveFileToStorage("x".byteInputStream(), File(files.getFileInDownloadsDirectory("нет")!!, "b.pdf")))
    }
}
