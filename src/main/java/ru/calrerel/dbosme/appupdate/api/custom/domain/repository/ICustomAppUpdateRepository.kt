/*
 * Suspending source of the AppUpdateInfo that the custom update flow works with.
 */
package ru.calrerel.dbosme.appupdate.api.custom.domain.repository

import ru.calrerel.dbosme.appupdate.api.custom.domain.model.AppUpdateInfo

interface ICustomAppUpdateRepository {
    suspend fun getUpdateInfo(): AppUpdateInfo
}
