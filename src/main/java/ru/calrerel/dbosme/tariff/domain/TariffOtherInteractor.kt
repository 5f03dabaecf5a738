/*
 * Adds a cached "other" tariff on top of the network lookup inherited from TariffMyInteractor. A
 * tariff fetched with current set to false is written to the cache repository before it is
 * returned, so later non-update calls can be answered from the cache.
 */
package ru.calrerel.dbosme.tariff.domain

import ru.calrerel.dbosme.tariff.api.data.ITariffCacheRepository
import ru.calrerel.dbosme.tariff.api.data.ITariffNetworkRepository
import ru.calrerel.dbosme.tariff.api.domain.ITariffOtherInteractor
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel

class TariffOtherInteractor(
    apiRepository: ITariffNetworkRepository,
    private val cacheRepository: ITariffCacheRepository,
) : TariffMyInteractor(apiRepository), ITariffOtherInteractor {

    /**
     * Saving inside also keeps the cache in step with every network fetch made through this path.
     */
    private suspend fun getAndSaveTariff(): TariffCommonModel {
        return getTariff(false)
            .also { cacheRepository.saveTariffOther(it) }
    }

    override suspend fun getOtherTariff(update: Boolean): TariffCommonModel {
        return if (update) {
            getAndSaveTariff()
        } else {
            // A cache miss (null) falls back to the network and fills the cache, so the first call
            // with update false still returns data.
            cacheRepository.getTariffOther() ?: getAndSaveTariff()
        }
    }
}
