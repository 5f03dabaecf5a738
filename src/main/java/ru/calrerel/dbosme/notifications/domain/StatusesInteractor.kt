/*
 * Implements IStatusesInteractor by passing both suspend operations, fetching the status list and
 * marking a status read, straight to the injected IStatusesRepository without changing requests or
 * results.
 */
package ru.calrerel.dbosme.notifications.domain

import ru.calrerel.dbosme.notifications.api.domain.IStatusesInteractor
import ru.calrerel.dbosme.notifications.api.domain.IStatusesRepository
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusListResponse
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusReadRequest

internal class StatusesInteractor(
    private val repository: IStatusesRepository
) : IStatusesInteractor {

    override suspend fun getStatusList(): IStatusListResponse {
        return repository.getStatusList()
    }

    override suspend fun readStatus(request: IStatusReadRequest) {
        repository.readStatus(request)
    }
}
