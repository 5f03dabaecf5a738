/*
 * Tests the Activity.shareFile extension against a FileProvider that init registers by hand with
 * the package manager. init must run before any test calls shareFile, because the provider's
 * authority and its path rules from R.xml.file_paths are what turn a cache file into a content
 * URI. One test follows the chooser intent down to the send intent it wraps. The other checks that
 * a file outside the configured paths is rejected.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.R

@RunWith(RobolectricTestRunner::class)
class ShareFileTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        // The app's FileProvider, as the manifest declares it.
        val info = ProviderInfo().apply {
            // The authority is the package name plus .provider, which is also the host that the
            // shared URI must carry.
            authority = "${activity.packageName}.provider"
            name = FileProvider::class.java.name
            packageName = activity.packageName
            grantUriPermissions = true
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
        }
        shadowOf(activity.packageManager).addOrUpdateProvider(info)
        // Creating the provider with this info makes it read its path rules from the metadata set
        // above.
        Robolectric.buildContentProvider(FileProvider::class.java).create(info)
    }

    @Test
    fun fileIsSharedThroughTheSystemChooser() {
        val file = File(activity.cacheDir, "statement.pdf").apply { writeText("pdf") }

        activity.shareFile(file)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The wildcard type lets any receiving app offer to take the file.
        assertEquals("*/*", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The cache directory is exposed under the cache path segment, so statement.pdf in
        // cacheDir maps to exactly this URI.
        assertEquals("content://${activity.packageName}.provider/cache/statement.pdf", uri.toString())
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun fileOutsideTheSharedFoldersIsRefused() {
        // The app's data folder, one level above filesDir, is not among the shared paths, so
        // FileProvider refuses to build a URI for the file and throws.
        val outside = File(activity.filesDir.parentFile, "private.db").apply { writeText("x") }
        assertThrows(IllegalArgumentException::class.java) { activity.shareFile(outside) }
    }
}
