/*
 * Suspending contract that fetches a TariffCommonModel, selected by the current flag.
 */
package ru.calrerel.dbosme.tariff.api.data

import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel

interface ITariffNetworkRepository {
    suspend fun getTariff(current: Boolean): TariffCommonModel
}
