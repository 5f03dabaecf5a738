/*
 * Returns the SBP service status items from the QR repository as they are, with no caching or
 * filtering.
 */
package ru.calrerel.dbosme.sbpqr.domain

import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrRepository
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpStatusInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceItem

class SbpStatusInteractor(
    private val repository: ISbpQrRepository
) : ISbpStatusInteractor {

    override suspend fun getStatus(): List<SbpServiceItem> {
        return repository.getSbpServicesStatus()
    }
}
