/*
 * Provides canned currency-control data. Contract currencies, contracts and operation codes are
 * each parsed from a JSON constant, with a new Gson per call.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractCurrenciesResponse
import ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsResponse
import ru.calrerel.dbosme.fxcontrols.data.model.FetchOperationCodesResponse
import ru.calrerel.dbosme.fxcontrols.data.model.OperationCode
import ru.calrerel.dbosme.mocks.model.fetchContractCurrenciesResponse
import ru.calrerel.dbosme.mocks.model.fetchContractsResponse
import ru.calrerel.dbosme.mocks.model.fetchOperationCodesResponse

internal object FxControlMocks {
    fun fetchContractCurrencies(): FetchContractCurrenciesResponse {
        return Gson().fromJson(fetchContractCurrenciesResponse, FetchContractCurrenciesResponse::class.java)
    }

    fun fetchContracts(): FetchContractsResponse {
        return Gson().fromJson(fetchContractsResponse, FetchContractsResponse::class.java)
    }

    fun fetchOperationCodes(searchString: String): FetchOperationCodesResponse {
        val response = Gson().fromJson(fetchOperationCodesResponse, FetchOperationCodesResponse::class.java)
        // An empty search returns every operation code. Otherwise the result keeps only codes
        // whose name or description contains the search text, ignoring case, so "exp" keeps a code
        // described as Export.
        return if (searchString.isEmpty()) {
            response
        } else {
            FetchOperationCodesResponse(
                operationCodes = response.operationCodes
                    .filter { it: OperationCode ->
                        it.name.contains(searchString, ignoreCase = true)
                            || it.description.contains(searchString, ignoreCase = true)
                    }
            )
        }
    }
}
