/*
 * Delegates OFD list loading to the API's imported getOfdList extension, called without a client
 * id.
 */
package ru.calrerel.dbosme.creditbid.domain

import ru.calrerel.dbosme.creditbid.api.data.OfdListResponse
import ru.calrerel.dbosme.creditbid.api.domain.IOfdInteractor
import ru.calrerel.dbosme.creditbid.api.network.CreditBidApi
import ru.calrerel.dbosme.creditbid.api.network.getOfdList

class OfdInteractor(private val api: CreditBidApi) : IOfdInteractor {

    override suspend fun loadOfd(): OfdListResponse {
        return api.getOfdList()
    }
}
