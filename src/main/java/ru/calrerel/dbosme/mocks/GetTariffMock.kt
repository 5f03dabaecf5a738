/*
 * Returns the tariff produced by getTariff on the supplied TariffMocks receiver.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.tariff.api.model.TariffResponse

internal suspend fun getTariffMock(
    receiver: TariffMocks
): TariffResponse {
    return receiver.getTariff()
}
