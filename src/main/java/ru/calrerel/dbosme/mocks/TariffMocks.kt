/*
 * Returns the tariff response, newly parsed by Gson from a JSON constant on each call.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.mocks.model.tariffResponse
import ru.calrerel.dbosme.tariff.api.model.TariffResponse

internal object TariffMocks {

    fun getTariff(): TariffResponse = Gson().fromJson<TariffResponse>(tariffResponse, TariffResponse::class.java)

}
