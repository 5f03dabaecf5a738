/*
 * Suspending contract returning a non-null TariffCommonModel, given an update flag.
 */
package ru.calrerel.dbosme.tariff.api.domain

interface ITariffOtherInteractor {
    suspend fun getOtherTariff(update: Boolean): TariffCommonModel
}
