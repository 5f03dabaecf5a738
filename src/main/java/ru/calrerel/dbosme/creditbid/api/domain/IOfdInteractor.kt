/*
 * Fetches the OFD list from the inquiry endpoint.
 */
package ru.calrerel.dbosme.creditbid.api.domain

import ru.calrerel.dbosme.creditbid.api.data.OfdListResponse

interface IOfdInteractor {
    suspend fun loadOfd(): OfdListResponse
}
