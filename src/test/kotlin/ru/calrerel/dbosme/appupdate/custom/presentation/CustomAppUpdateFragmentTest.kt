package ru.calrerel.dbosme.appupdate.custom.presentation

import org.junit.Before
import ru.calrerel.dbosme.startWorkManager
import org.junit.BeforeClass
import ru.calrerel.dbosme.pincode.DeviceKeys
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.App
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

/** custom-apk-update: a forced update can only be accepted; the APK named by the update host's info is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CustomAppUpdateFragmentTest {

    companion object {
        /** App's graph reads the device keystore at start, which Robolectric lacks: it is put in before App is created. */
        @BeforeClass
        @JvmStatic
        fun installDeviceKeys() = DeviceKeys.install()
    }

    init {
        startWorkManager()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun forcedUpdateDownloadsTheApkAndOpensTheInstaller() {
        val urls = mutableListOf<String>()
        loadKoinModules(module {
            factory<IDownloadFileInteractor> {
                object : IDownloadFileInteractor {
                    override suspend fun downloadFile(callback: (Long, Long) -> Unit, fileToWrite: File, url: String): File {
                        urls += url
                        fileToWrite.parentFile!!.mkdirs()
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
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://static.bank.example/dbo-sme-apk/info", "https://static.bank.example/dbo-sme-apk/app.apk"), urls)
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("ru.calrerel.dbosme.provider", installer.data!!.authority)
        assertTrue(installer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
