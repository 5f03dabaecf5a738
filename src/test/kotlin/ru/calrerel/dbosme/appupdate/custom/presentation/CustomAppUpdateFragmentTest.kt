/*
 * Drives a forced custom update under Robolectric. A Koin-replaced downloader records each
 * requested URL and writes either update info or APK content. The fragment is launched and its
 * dialog accepted, then the test checks the download order and the intent that opens the
 * installer. The main looper is idled after the launch and again after the click, so each step's
 * queued work has run before it is checked.
 */
package ru.calrerel.dbosme.appupdate.custom.presentation

import ru.calrerel.dbosme.AppTest
import org.junit.Before
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

/** custom-apk-update: a forced update can only be accepted; the APK named by the update host's info is downloaded and handed to the installer. */
class CustomAppUpdateFragmentTest : AppTest() {

    @Test
    fun forcedUpdateDownloadsTheApkAndOpensTheInstaller() {
        // Keeps requests in the order they were made; the equality check further down depends on
        // that order.
        val urls = mutableListOf<String>()
        loadKoinModules(module {
            factory<IDownloadFileInteractor> {
                object : IDownloadFileInteractor {
                    override suspend fun downloadFile(callback: (Long, Long) -> Unit, fileToWrite: File, url: String): File {
                        urls += url
                        fileToWrite.parentFile!!.mkdirs()
                        // A URL ending in /info gets JSON naming the APK address with forceInstall
                        // true; any other URL gets the text apk as the file body.
                        fileToWrite.writeText(if (url.endsWith("/info"))
                            """{"versionCode":261400,"downloadUrl":"https://static.bank.example/dbo-sme-apk/app.apk","forceInstall":true}""" else "apk")
                        return fileToWrite
                    }
                }
            }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        CustomAppUpdateFragment.launch(activity.supportFragmentManager, forceInstall = true)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // With forceInstall the decline button is hidden, so accepting is the only choice left.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The second request is exactly the downloadUrl from the info JSON, so the APK address is
        // taken from the info and not from a fixed value.
        assertEquals(listOf("https://static.bank.example/dbo-sme-apk/info", "https://static.bank.example/dbo-sme-apk/app.apk"), urls)
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The installer gets a content URI under the app's provider authority, and the read grant
        // flag checked next lets it open that URI.
        assertEquals("ru.calrerel.dbosme.provider", installer.data!!.authority)
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
