/*
 * Declares suspending status reads, with the same two signatures as IStatusesRepository.
 */
package ru.calrerel.dbosme.notifications.api.domain

import ru.calrerel.dbosme.notifications.api.domain.model.IStatusListResponse
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusReadRequest

interface IStatusesInteractor {

    suspend fun readStatus(request: IStatusReadRequest)

    suspend fun getStatusList(): IStatusListResponse
}
