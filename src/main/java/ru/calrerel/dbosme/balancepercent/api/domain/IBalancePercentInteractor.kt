package ru.calrerel.dbosme.balancepercent.api.domain

import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckStatus

/**
 * Интерактор функции "Процент на остаток"
 */
interface IBalancePercentInteractor {

    /**
     * Проверка возможности подключения по текущему тарифу
     */
    suspend fun getCheckAvailable(
        curTariff: String
    ): BalancePercentCheckAvailable

    /**
     * Reads the current connection status, with no tariff argument.
     */
    suspend fun getCheckStatus(): BalancePercentCheckStatus

}
