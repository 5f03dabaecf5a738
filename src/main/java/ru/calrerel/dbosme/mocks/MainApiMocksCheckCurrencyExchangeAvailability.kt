/*
 * Reports currency exchange availability as the BusinessModel returned by checkAvailability on the
 * passed CurrencyExchangeMocks.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.core.model.BusinessModel

internal suspend fun MainApiMocks.checkCurrencyExchangeAvailability(
    mocks: CurrencyExchangeMocks
): BusinessModel {
    return mocks.checkAvailability()
}
