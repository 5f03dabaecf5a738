/*
 * Returns a tariff by passing the current flag straight to the network repository, with no caching
 * or mapping of its own.
 */
package ru.calrerel.dbosme.tariff.domain

import ru.calrerel.dbosme.tariff.api.data.ITariffNetworkRepository
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel

open class TariffMyInteractor(val apiRepository: ITariffNetworkRepository) : ITariffMyInteractor {

    override suspend fun getTariff(current: Boolean): TariffCommonModel {
        return apiRepository.getTariff(current)
    }
}
