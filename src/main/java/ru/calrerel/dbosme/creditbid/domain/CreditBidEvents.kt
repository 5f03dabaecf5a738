/*
 * Finds the current credit bid status from the first event returned. It asks the inherited events
 * query for events of the four inquiry status types and maps that event's type to a
 * CreditBidStatus, keeping the event id alongside. The inherited loadEventsByCategory and
 * readEvent also fulfil the events interface that ICreditBidEvents extends.
 */
package ru.calrerel.dbosme.creditbid.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.creditbid.api.data.EventCategoryResponse
import ru.calrerel.dbosme.creditbid.api.domain.CreditBidStatus
import ru.calrerel.dbosme.creditbid.api.domain.CreditBidStatusObject
import ru.calrerel.dbosme.creditbid.api.domain.ICreditBidEvents
import ru.calrerel.dbosme.creditbid.api.network.CreditBidApi
import ru.calrerel.dbosme.creditbid.domain.EventCreditType.INQUIRY_STATUS_ERROR
import ru.calrerel.dbosme.creditbid.domain.EventCreditType.INQUIRY_STATUS_IN_PROCESS
import ru.calrerel.dbosme.creditbid.domain.EventCreditType.INQUIRY_STATUS_REJECTED
import ru.calrerel.dbosme.creditbid.domain.EventCreditType.INQUIRY_STATUS_SENT

class CreditBidEvents(api: CreditBidApi, organizationStorage: OrganizationStorage) :
    EventsCategoryInteractor(api, organizationStorage), ICreditBidEvents {

    override suspend fun checkStatusCredit(onlyNew: Boolean): CreditBidStatusObject? {
        val types = listOf(INQUIRY_STATUS_ERROR, INQUIRY_STATUS_IN_PROCESS, INQUIRY_STATUS_REJECTED, INQUIRY_STATUS_SENT)
        // Page 0 with size 1, so only the first event the server returns is inspected.
        val list = loadEventsByCategory(onlyNew, 0, 1, types)
        // No matching event yields null, the same as an unknown type below.
        if (list.list.isEmpty()) return null
        val event: EventCategoryResponse = list.list[0]

        return when (event.type) {
            INQUIRY_STATUS_IN_PROCESS -> CreditBidStatusObject(CreditBidStatus.CREDIT_BID_INPROCESS, event.eventId)
            INQUIRY_STATUS_SENT -> CreditBidStatusObject(CreditBidStatus.CREDIT_BID_SENT, event.eventId)
            INQUIRY_STATUS_REJECTED -> CreditBidStatusObject(CreditBidStatus.CREDIT_BID_REJECTED, event.eventId)
            INQUIRY_STATUS_ERROR -> CreditBidStatusObject(CreditBidStatus.CREDIT_BID_ERROR, event.eventId)
            else -> null
        }
    }
}
