/*
 * Pairs the API status with any available update; either may be null.
 */
package ru.calrerel.dbosme.appupdate.presentation

import ru.calrerel.dbosme.appupdate.api.data.ApiStatus

data class VersionCheckState(
    val apiStatus: ApiStatus?,
    val availableUpdate: AvailableUpdate?,
)
