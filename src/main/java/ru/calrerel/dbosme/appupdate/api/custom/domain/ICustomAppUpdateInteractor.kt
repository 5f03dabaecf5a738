/*
 * Contract for the custom update flow: check a version code, fetch update info, download the APK
 * with progress, then decide on forced install or delete it.
 */
package ru.calrerel.dbosme.appupdate.api.custom.domain

import java.io.File

import ru.calrerel.dbosme.appupdate.api.custom.domain.model.AppUpdateInfo

interface ICustomAppUpdateInteractor {
    suspend fun checkIsNeedUpdate(versionCode: Int): Boolean
    suspend fun downloadVersionInfo(): AppUpdateInfo
    /**
     * The callback gets the bytes copied so far and the total size.
     */
    suspend fun downloadApk(callback: (bytesCopied: Long, totalSize: Long) -> Unit): File
    fun needForceInstall(): Boolean
    fun deleteDownloadedApk()
}
