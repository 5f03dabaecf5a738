/*
 * Version check outcomes for VersionCheckFragment: continue, or start an immediate or flexible
 * update with its info.
 */
package ru.calrerel.dbosme.appupdate.presentation

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed class VersionCheckEvent {

    object Continue : VersionCheckEvent()

    class RequestImmediateUpdate(val info: AppUpdateInfo) : VersionCheckEvent()

    class RequestFlexibleUpdate(val info: AppUpdateInfo) : VersionCheckEvent()
}
