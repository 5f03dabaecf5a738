/*
 * Fetches update info from CustomAppUpdateApi on the first call and serves the cached value to
 * every later call.
 */
package ru.calrerel.dbosme.appupdate.custom.data

import ru.calrerel.dbosme.appupdate.api.custom.domain.model.AppUpdateInfo
import ru.calrerel.dbosme.appupdate.api.custom.domain.repository.ICustomAppUpdateRepository

class CustomAppUpdateRepository(
    private val api: CustomAppUpdateApi
) : ICustomAppUpdateRepository {

    /**
     * The elvis returns the cache when it is set; otherwise it calls the API, stores appInfo via
     * also and returns it, while a failed call propagates and leaves the cache empty.
     */
    override suspend fun getUpdateInfo(): AppUpdateInfo {
        return updateInfo ?: api.getCustomAppUpdateInfo().appInfo.also {
            updateInfo = it
        }
    }

    companion object {
        /**
         * The cache lives in the companion, so every repository instance shares it, and this code
         * never clears it.
         */
        private var updateInfo: AppUpdateInfo? = null
    }
}
