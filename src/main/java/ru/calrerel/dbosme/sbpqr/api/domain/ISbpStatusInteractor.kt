/*
 * Domain entry point that returns the list of SBP service entries with their statuses.
 */
package ru.calrerel.dbosme.sbpqr.api.domain

import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceItem

interface ISbpStatusInteractor {
    suspend fun getStatus(): List<SbpServiceItem>
}
