/*
 * Returns the InfoResponse from calling info on the supplied CurrencyExchangeMocks receiver.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.currencyexchange.data.model.InfoResponse

internal suspend fun infoMock(receiver: CurrencyExchangeMocks): InfoResponse {
    return receiver.info()
}
