/*
 * Holds a Play update's info with flags for the allowed update types and its download progress.
 */
package ru.calrerel.dbosme.appupdate.presentation

import com.google.android.play.core.appupdate.AppUpdateInfo

class AvailableUpdate(
    val info: AppUpdateInfo,
    val isFlexible: Boolean,
    val isImmediate: Boolean,
    val isInProgress: Boolean,
    val isDownloaded: Boolean
)
