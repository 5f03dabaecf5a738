/*
 * Matches IStatusesInteractor signature for signature, so an implementation can forward each call
 * unchanged.
 */
package ru.calrerel.dbosme.notifications.api.domain

import ru.calrerel.dbosme.notifications.api.domain.model.IStatusListResponse
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusReadRequest

interface IStatusesRepository {

    suspend fun readStatus(request: IStatusReadRequest)

    suspend fun getStatusList(): IStatusListResponse
}
