/*
 * Fetches the server API status at most once per process and maps the response onto the ApiStatus
 * enum.
 */
package ru.calrerel.dbosme.appupdate.domain

import java.util.concurrent.atomic.AtomicBoolean
import ru.calrerel.dbosme.appupdate.api.data.ApiStatus
import ru.calrerel.dbosme.appupdate.api.data.AppUpdateApi
import ru.calrerel.dbosme.appupdate.api.domain.ApiStatusCheckAfterLaunch
import ru.calrerel.dbosme.appupdate.api.domain.IApiStatusInteractor

/**
 * [IApiStatusInteractor] child
 */
internal class ApiStatusInteractor(private val api: AppUpdateApi, private val currentApiVersion: String) :
    IApiStatusInteractor {

    override suspend fun getApiStatus(): ApiStatus {
        // The flag lives in the companion, so all instances share it, and it is set before the
        // network call; a second call throws even if the first one failed.
        if (wasApiChecked.getAndSet(true)) {
            throw ApiStatusCheckAfterLaunch()
        }
        val apiStatusResponse = api.getApiStatus(clientSystemId = "dbosme", version = currentApiVersion)
        // A status string with no matching enum entry makes requireNotNull throw
        // IllegalArgumentException.
        return requireNotNull(ApiStatus.values().firstOrNull { it.status == apiStatusResponse.apiStatus })
    }

    companion object {
        private val wasApiChecked = AtomicBoolean(false)
    }
}
