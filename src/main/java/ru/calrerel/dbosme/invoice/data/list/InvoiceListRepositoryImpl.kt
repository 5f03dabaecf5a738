/*
 * Runs a two-step invoice search against InvoiceApi for the organization held in
 * OrganizationStorage. invoiceRequest sends the organization id and returns the chargesReqId the
 * server assigns. loadInvoiceList must then receive that id as regId to fetch the charges. It maps
 * each charge through the injected mapper and returns it with the server's count. A non-zero
 * errorCode in either response becomes a BusinessDataException carrying that code and message.
 */
package ru.calrerel.dbosme.invoice.data.list

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.invoice.api.data.InvoiceApi
import ru.calrerel.dbosme.invoice.api.data.InvoiceChargesRequest
import ru.calrerel.dbosme.invoice.api.data.InvoiceItemResponse
import ru.calrerel.dbosme.invoice.api.data.InvoiceListRequest
import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceDetailsMapper
import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceList
import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceListRepository

class InvoiceListRepositoryImpl(
        private val api: InvoiceApi,
        private val mapper: InvoiceDetailsMapper<InvoiceItemResponse>,
        private val organizationStorage: OrganizationStorage
) : InvoiceListRepository {

    override suspend fun invoiceRequest(): String {
        val request = InvoiceChargesRequest(
                organizationId = organizationStorage.organizationId
        )
        return api.invoiceRequestAsync(
                request = request
        ).let { response ->
            if (response.errorCode == 0) {
                // The id is nested inside chargesRegId, and this value is what loadInvoiceList
                // expects back as regId.
                response.chargesRegId.chargesReqId
            } else {
                throw BusinessDataException(response.errorCode!!, response.errorMessage)
            }
        }
    }

    override suspend fun loadInvoiceList(regId: String):InvoiceList {
        // The organization id is read again on each call, so it follows whatever
        // OrganizationStorage holds at that moment.
        val organizationId = organizationStorage.organizationId
        val request = InvoiceListRequest(
                organizationId = organizationId,
                chargesReqId = regId
        )
        return api.invoiceListAsync(
                request = request
        ).let{ response ->
            // Error code 0 means success; any other code is reported as a business error
            if (response.errorCode == 0 ) {
                // A null chargesList becomes an empty list, so a successful response with no
                // charges yields an empty InvoiceList.
                val list = response.chargesList.orEmpty().map { mapper.mapModelToInvoiceDetails(it) }
                // The count comes from the response rather than list.size, so the two can differ.
                InvoiceList(list, response.count)
            } else {
                throw BusinessDataException(response.errorCode!!, response.errorMessage)
            }
        }
    }

}
