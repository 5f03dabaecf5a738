/*
 * Returns the Ved product pre-sign, sign and result responses and the currency list. Each is
 * parsed by a fresh Gson instance from a JSON constant, and no state is shared between calls.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.mocks.model.vedProductCurrencyListResponse
import ru.calrerel.dbosme.mocks.model.vedProductPreSignResponse
import ru.calrerel.dbosme.mocks.model.vedProductResultResponse
import ru.calrerel.dbosme.mocks.model.vedProductSignResponse
import ru.calrerel.dbosme.products.api.data.model.CurrencyListResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductResultResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductSignResponse

internal object VedProductMocks {

    /**
     * This method and the currency list method are declared nullable, so their callers must handle
     * null. The sign and result methods are declared non-null.
     */
    fun getPreSignVedProduct(): VedProductPreSignResponse? {
        return Gson().fromJson(vedProductPreSignResponse, VedProductPreSignResponse::class.java)
    }

    fun getResultVedProduct(): VedProductResultResponse {
        return Gson().fromJson(vedProductResultResponse, VedProductResultResponse::class.java)
    }

    fun getSignVedProduct(): VedProductSignResponse {
        return Gson().fromJson(vedProductSignResponse, VedProductSignResponse::class.java)
    }

    fun getVedCurrencyList(): CurrencyListResponse? {
        return Gson().fromJson(vedProductCurrencyListResponse, CurrencyListResponse::class.java)
    }

}
