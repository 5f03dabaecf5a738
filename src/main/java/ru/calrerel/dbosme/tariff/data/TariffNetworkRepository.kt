/*
 * Fetches the organization's tariff list over the network and converts it into a
 * TariffCommonModel. The android_payment_dividends feature toggle chooses the endpoint: the 1.0
 * path when disabled and the 1.1 path when enabled, both with the organization id read from
 * OrganizationStorage. A missing or empty pack list is turned into a BusinessDataException with
 * code 1230 before any mapping happens.
 */
package ru.calrerel.dbosme.tariff.data

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.tariff.api.data.ITariffNetworkRepository
import ru.calrerel.dbosme.tariff.api.domain.TariffCommonModel
import ru.calrerel.dbosme.tariff.api.domain.TariffPack
import ru.calrerel.dbosme.tariff.api.model.TariffResponse
import ru.calrerel.dbosme.tariff.api.network.TariffApi

internal class TariffNetworkRepository(
    val api: TariffApi,
    val organizationStorage: OrganizationStorage,
    private val featureToggleManager: IFeatureToggleManager
) : ITariffNetworkRepository {

    companion object {
        /**
         * No tariffs found error.
         */
        private const val CODE_NO_TARIFFS_FOUND = 1230
    }

    override suspend fun getTariff(current: Boolean): TariffCommonModel {
        val response = if (!featureToggleManager.isFeatureEnabled("android_payment_dividends")) { //Экран с выплатой дивидендов не отображается
            api.getTariffLegacy(
                organizationId = organizationStorage.organizationId,
                current = current
            )

        } else {
            api.getTariff(
                organizationId = organizationStorage.organizationId,
                current = current
            )
        }

        // Copying into an Any? value lets the null check stand whatever nullability the response
        // declares for tariffPacks.
        val tariffPacks: Any? = response.tariffPacks
        if (tariffPacks == null || response.tariffPacks.isEmpty())
            throw BusinessDataException(CODE_NO_TARIFFS_FOUND)

        return response.mapToTariffModel(current)
    }

    /**
     * Keeps only packs whose isCurrent equals the requested flag, so a non-empty response can
     * still give an empty tariffPacks list, for example current true when every pack has isCurrent
     * false. A null dividends maps to false, and each option is reduced to its shortOptionDesc.
     */
    private fun TariffResponse.mapToTariffModel(current: Boolean): TariffCommonModel = TariffCommonModel(
        organizationId = organizationStorage.organizationId,
        url = url,
        urlStandard = urlStandard,
        tariffPacks = this.tariffPacks
                .filter { it.isCurrent == current }
                .map { tariffPack ->
                    TariffPack(
                        tariffPackId = tariffPack.tariffPackId,
                        tariffPackName = tariffPack.tariffPackName,
                        current = tariffPack.isCurrent,
                        dividends = tariffPack.dividends ?: false,
                        packOptions = tariffPack.packOptions?.map { it.shortOptionDesc },
                        monthlyPrice = tariffPack.monthlyPrice,
                        monthlyPriceCur = tariffPack.monthlyPriceCur,
                        oneTimePrice = tariffPack.oneTimePrice,
                        oneTimePriceCur = tariffPack.oneTimePriceCur
                    )
                }
    )
}
