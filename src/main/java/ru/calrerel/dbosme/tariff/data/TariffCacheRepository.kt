/*
 * Caches one organization's tariff data through two DAOs: one holds an organization row with the
 * URL, and the other holds tariff pack rows tagged with the organization id. saveTariffOther
 * splits a TariffCommonModel into these two entity kinds and writes both. getTariffOther reads
 * them back as a TariffCacheModel and rebuilds the model. Reads use the organizationId given at
 * construction, while writes use the id inside the saved model, so a saved entry is found again
 * only when the two are equal.
 */
package ru.calrerel.dbosme.tariff.data

import ru.calrerel.dbosme.core.data.database.TariffCacheModel
import ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
import ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
import ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity
import ru.calrerel.dbosme.tariff.api.data.ITariffCacheRepository
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel
import ru.calrerel.dbosme.tariff.api.domain.TariffPack

internal class TariffCacheRepository(
    val tariffsCacheDao: TariffsPackDao,
    val organizationTariffDao: TariffOtherDao,
    val organizationId: String
) : ITariffCacheRepository {

    /**
     * Both DAOs are cleared with deleteAll, which takes no organization id.
     */
    override suspend fun deleteAllTariffInfo() {
        tariffsCacheDao.deleteAll()
        organizationTariffDao.deleteAll()
    }

    override suspend fun getTariffOther(): TariffCommonModel? {
        val tariffsWithPacks = organizationTariffDao.getOrganizationTariff(organizationId)
        // Returns null when the DAO yields null or an empty list; otherwise only the first cached
        // entry is mapped and any further entries are ignored.
        return if (tariffsWithPacks.isNullOrEmpty())
            null
        else
            mapFromCacheModel(tariffsWithPacks.first())
    }

    override suspend fun saveTariffOther(model: TariffCommonModel) {
        val organizationTariffEntity = model.mapToOrganizationTariffEntity()
        val tariffsList = model.mapToTariffEntity()

        // The organization row is written first, then the pack entities go to updateTariffsByOrg
        // with the model's own organization id rather than the constructor's.
        organizationTariffDao.insertTariffs(organizationTariffEntity)
        tariffsCacheDao.updateTariffsByOrg(organizationTariffEntity.organizationId ,tariffsList)
    }

    /**
     * Pack fields are copied back one to one, except that dividends is not stored in the cache and
     * so always comes back false; urlStandard is not restored and keeps the model's default.
     */
    private fun mapFromCacheModel(model: TariffCacheModel): TariffCommonModel = with(model) {
        TariffCommonModel(
            organizationId = organizationTariff.organizationId,
            tariffPacks = tariffList.map { cacheTariff ->
                with(cacheTariff) {
                    TariffPack(
                        tariffPackId = tariffPackId,
                        tariffPackName = tariffPackName,
                        current = current,
                        packOptions = packOptions,
                        monthlyPrice = monthlyPrice,
                        monthlyPriceCur = monthlyPriceCur,
                        oneTimePrice = oneTimePrice,
                        oneTimePriceCur = oneTimePriceCur,
                        dividends = false
                    )
                }
            },
            url = organizationTariff.url
        )
    }

    /**
     * Only organizationId and url are kept for the organization row; urlStandard is not written to
     * the cache.
     */
    private fun TariffCommonModel.mapToOrganizationTariffEntity(): TariffOtherEntity = TariffOtherEntity(
        organizationId = this.organizationId,
        url = this.url
    )

    /**
     * Each pack becomes one entity tagged with the model's organizationId; dividends is not
     * copied, which is why reading back sets it to false.
     */
    private fun TariffCommonModel.mapToTariffEntity(): List<TariffPackEntity> = this.tariffPacks.map { tariffPack ->
        with(tariffPack) {
            TariffPackEntity(
                orgId = this@mapToTariffEntity.organizationId,
                tariffPackId = tariffPackId,
                tariffPackName = tariffPackName,
                current = current,
                monthlyPrice = monthlyPrice,
                monthlyPriceCur = monthlyPriceCur,
                oneTimePrice = oneTimePrice,
                oneTimePriceCur = oneTimePriceCur,
                packOptions = packOptions
            )
        }
    }
}
