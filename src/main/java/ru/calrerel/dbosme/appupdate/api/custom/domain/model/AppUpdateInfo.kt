/*
 * Read-only update description: target version code, APK download URL and forced-install flag.
 */
package ru.calrerel.dbosme.appupdate.api.custom.domain.model

interface AppUpdateInfo {
    val versionCode: Int
    val downloadUrl: String
    val forceInstall: Boolean
}
