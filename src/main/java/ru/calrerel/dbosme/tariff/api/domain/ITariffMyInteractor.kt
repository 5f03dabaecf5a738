/*
 * Suspending contract returning a nullable TariffCommonModel, chosen by the current flag.
 */
package ru.calrerel.dbosme.tariff.api.domain

interface ITariffMyInteractor {
    suspend fun getTariff(current: Boolean): TariffCommonModel?
}
