/*
 * Decides whether the app needs an update and downloads the new APK, guided by a JSON version-info
 * file fetched from a fixed URL into the downloads directory. After the first download the parsed
 * info stays in versionInfo, so checkIsNeedUpdate and downloadApk fetch it only when nothing is
 * cached yet. needForceInstall reads only that cache and fetches nothing. The APK and the info
 * file each go to one fixed file name, so every new download writes over the previous file.
 */
package ru.calrerel.dbosme.appupdate.custom.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.calrerel.dbosme.appupdate.api.custom.domain.ICustomAppUpdateInteractor
import ru.calrerel.dbosme.appupdate.api.custom.domain.model.AppUpdateInfo
import ru.calrerel.dbosme.appupdate.custom.data.response.AppUpdateInfoResponse
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import timber.log.Timber
import java.io.File

class CustomAppUpdateInteractor(
    private val externalFileProvider: IExternalFileProvider,
    private val downloadFileInteractor: IDownloadFileInteractor,
) : ICustomAppUpdateInteractor {

    /**
     * Null until downloadVersionInfo has run once in this instance; it is then replaced on every
     * later call to downloadVersionInfo.
     */
    private var versionInfo: AppUpdateInfo? = null

    private suspend fun getVersionInfo() = versionInfo ?: downloadVersionInfo()

    override suspend fun checkIsNeedUpdate(versionCode: Int): Boolean {
        // The remote code must be strictly greater: a remote 42 against an installed 41 gives
        // true, and 42 against 42 gives false.
        return getVersionInfo().versionCode > versionCode
    }

    override fun deleteDownloadedApk() {
        val apkFile = externalFileProvider.getFileInDownloadsDirectory(APK_FILE_NAME)
        if (apkFile.exists()) apkFile.delete()
    }

    override suspend fun downloadApk(callback: (bytesCopied: Long, totalSize: Long) -> Unit): File {
        val file = externalFileProvider.getFileInDownloadsDirectory(APK_FILE_NAME)
        val downloadUrl = getVersionInfo().downloadUrl
        // Returns only after the download has finished, so the returned file is complete when the
        // caller gets it.
        downloadFileInteractor.downloadFile(callback, file, downloadUrl)
        return file
    }

    override suspend fun downloadVersionInfo(): AppUpdateInfo {
        val file = externalFileProvider.getFileInDownloadsDirectory(INFO_FILE_NAME)
        // Download progress of the info file is not tracked
        downloadFileInteractor.downloadFile({ _, _ -> }, file, VERSION_INFO_URL)

        // The info file is read only after downloadFile has returned, so the text parsed here is
        // the freshly downloaded content.
        val content = file.bufferedReader().use { reader -> reader.readText() }
        versionInfo = Gson().fromJson<AppUpdateInfoResponse>(
            content,
            object : TypeToken<AppUpdateInfoResponse>() {}.type,
        )
        Timber.d("Update version info $versionInfo")
        return versionInfo as AppUpdateInfo
    }

    /**
     * Gives false when no version info has been downloaded yet, because nothing is fetched here.
     */
    override fun needForceInstall(): Boolean = versionInfo?.forceInstall == true

    companion object {
        private const val APK_FILE_NAME = "app.apk"
        private const val INFO_FILE_NAME = "info"

        private const val VERSION_INFO_URL = "https://static.bank.example/dbo-sme-apk/info"
    }
}
