package ru.calrerel.dbosme.framework.utils

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShaConverterTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val converter = ShaConverter(context)

    /**
     * The expected SHA-512 and SHA3-512 digests of abc are split into two 64-character halves;
     * each whole digest is 128 hex characters, or 64 bytes.
     */
    private val sha512Abc = "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a" +
        "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f"
    private val sha3512Abc = "b751850b1a57168a5693cd924b6b096e08f621827444f70d884f5d0240d2712e" +
        "10e116e9192af3c91a7ec57647e3934057340b4cf408d5a56592f8274eec53f0"

    @Test
    fun stringsAndFilesAreHashedForSigning() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", converter.calculateSha1FromString("abc"))
        assertEquals(sha512Abc, converter.calculateSha512FromString("abc"))
        assertEquals(sha3512Abc, converter.calculateSha3512FromString("abc"))

        // writeText uses UTF-8, so the file holds the same three bytes as the string hashed above.
        val file = File(context.cacheDir, "doc.txt").apply { writeText("abc") }
        assertEquals(sha512Abc, converter.calculateSha512FromFile(Uri.fromFile(file).toString()))
        assertEquals(sha3512Abc, converter.calculateSha3512FromFile(Uri.fromFile(file).toString()))
    }

    @Test
    fun unreadableFileGivesEmptyHash() {
        // The file is never created, so the URI points at nothing and reading it fails.
        val missing = Uri.fromFile(File(context.cacheDir, "missing.txt")).toString()
        assertEquals("", converter.calculateSha512FromFile(missing))
        assertEquals("", converter.calculateSha3512FromFile(missing))
    }
}
