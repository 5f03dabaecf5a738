/*
 * Contract for reading the app version, either bare or as display text.
 */
package ru.calrerel.dbosme.framework.utils

interface VersionProvider {
    fun getAppVersion(isOnlyVersion: Boolean): String
}
