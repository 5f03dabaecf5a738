/*
 * Suspending lookup that yields the current API status as one ApiStatus value.
 */
package ru.calrerel.dbosme.appupdate.api.domain

import ru.calrerel.dbosme.appupdate.api.data.ApiStatus

interface IApiStatusInteractor {
    suspend fun getApiStatus(): ApiStatus
}
