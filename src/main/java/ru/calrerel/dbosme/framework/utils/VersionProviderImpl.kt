/*
 * Reads the installed package's version name, trims it to its numeric part and optionally wraps it
 * in a string resource. A failed package lookup gives an empty string instead of an exception.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import ru.calrerel.dbosme.framework.R

class VersionProviderImpl(
    private val context: Context
) : VersionProvider {

    override fun getAppVersion(isOnlyVersion: Boolean): String {
        return try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            // Finds the first x.y.z group and keeps everything after it, so "v1.2.3-debug" becomes
            // "1.2.3-debug"; when nothing matches, the full version name is used.
            val match = "(\\d+)\\.(\\d+)\\.(\\d+)([^\\d]?.*)".toRegex().find(packageInfo.versionName, 0)
            val version = match?.value ?: packageInfo.versionName

            return if (isOnlyVersion) {
                version
            } else {
                // The version is put into the placeholder of the framework_app_version resource.
                String.format(context.getString(R.string.framework_app_version), version)
            }
        } catch (_: PackageManager.NameNotFoundException) {
            emptyString()
        }
    }
}
