/*
 * Provides the tax box info, status, pre-sign and sign responses. Each is a new object parsed by
 * Gson from a JSON constant in the mocks model package. No state is kept between calls, so the
 * pre-sign and sign results do not depend on which calls came first.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.mocks.model.taxBoxInfoResponse
import ru.calrerel.dbosme.mocks.model.taxBoxPreSignResponse
import ru.calrerel.dbosme.mocks.model.taxBoxSignResponse
import ru.calrerel.dbosme.mocks.model.taxBoxStatus
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxInfoResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxPreSignResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxSignResponse
import ru.calrerel.dbosme.taxbox.data.response.TaxBoxStatusResponse

internal object TaxBoxMocks {

    fun getTaxBoxInfo(): TaxBoxInfoResponse {
        return Gson().fromJson(taxBoxInfoResponse, TaxBoxInfoResponse::class.java)
    }

    fun getTaxBoxStatus(): TaxBoxStatusResponse {
        return Gson().fromJson(taxBoxStatus, TaxBoxStatusResponse::class.java)
    }

    fun taxBoxPreSign(): TaxBoxPreSignResponse {
        return Gson().fromJson(taxBoxPreSignResponse, TaxBoxPreSignResponse::class.java)
    }

    fun taxBoxSign(): TaxBoxSignResponse {
        return Gson().fromJson(taxBoxSignResponse, TaxBoxSignResponse::class.java)
    }
}
