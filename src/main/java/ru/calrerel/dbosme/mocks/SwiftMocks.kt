/*
 * Answers the SWIFT lookups for banks, payment codes, TN VED items and the sender. Each search
 * parses its full list from a JSON constant with Gson. For a non-empty query, it keeps, in their
 * original order, the entries where either of two text fields contains the query, ignoring case.
 * Because every call parses anew, a filter never narrows the data seen by later calls.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.mocks.model.fetchBanksResponse
import ru.calrerel.dbosme.mocks.model.fetchPaymentCodesResponse
import ru.calrerel.dbosme.mocks.model.fetchSenderResponse
import ru.calrerel.dbosme.mocks.model.fetchTnVedItemsResponse
import ru.calrerel.dbosme.swift.data.model.Bank
import ru.calrerel.dbosme.swift.data.model.FetchBanksResponse
import ru.calrerel.dbosme.swift.data.model.FetchPaymentCodesResponse
import ru.calrerel.dbosme.swift.data.model.FetchSenderResponse
import ru.calrerel.dbosme.swift.data.model.FetchTnVedItemsResponse
import ru.calrerel.dbosme.swift.data.model.PaymentCode
import ru.calrerel.dbosme.swift.data.model.TnVedItem

internal object SwiftMocks {
    /**
     * An empty search returns the whole list. The query "sb" keeps any bank whose name or code
     * contains "sb" in any letter case.
     */
    fun fetchBanks(search: String): FetchBanksResponse {
        var data = Gson().fromJson(fetchBanksResponse, FetchBanksResponse::class.java)
        if (search.isNotEmpty()) {
            val list = ArrayList<Bank>()
            for (bank in data.banks) {
                if (bank.name.contains(search, true) || bank.code.contains(search, true)) {
                    list.add(bank)
                }
            }
            data = FetchBanksResponse(list)
        }
        return data
    }

    /**
     * Entries are matched on name or description.
     */
    fun fetchPaymentCodes(searchString: String): FetchPaymentCodesResponse {
        var data = Gson().fromJson(fetchPaymentCodesResponse, FetchPaymentCodesResponse::class.java)
        if (searchString.isNotEmpty()) {
            val list = ArrayList<PaymentCode>()
            for (model in data.paymentCodes) {
                if (model.name.contains(searchString, true) || model.description.contains(searchString, true)) {
                    list.add(model)
                }
            }
            data = FetchPaymentCodesResponse(list)
        }
        return data
    }

    fun fetchSender(): FetchSenderResponse {
        return Gson().fromJson(fetchSenderResponse, FetchSenderResponse::class.java)
    }

    /**
     * Entries are matched on code or description, so a digit string finds items whose code
     * contains it anywhere, not only at the start.
     */
    fun fetchTnVedItems(searchString: String): FetchTnVedItemsResponse {
        var data = Gson().fromJson(fetchTnVedItemsResponse, FetchTnVedItemsResponse::class.java)

        if (searchString.isNotEmpty()) {
            val list = ArrayList<TnVedItem>()
            for (model in data.tnVedItems) {
                if (model.code.contains(searchString, true) || model.description.contains(searchString, true)) {
                    list.add(model)
                }
            }
            data = FetchTnVedItemsResponse(list)
        }
        return data
    }

}
