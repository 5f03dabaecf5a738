/*
 * Suspending contract to save, read back (nullable) and delete cached TariffCommonModel tariff
 * data.
 */
package ru.calrerel.dbosme.tariff.api.data

import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel

interface ITariffCacheRepository {
    suspend fun saveTariffOther(model: TariffCommonModel)
    suspend fun getTariffOther(): TariffCommonModel?
    suspend fun deleteAllTariffInfo()
}
