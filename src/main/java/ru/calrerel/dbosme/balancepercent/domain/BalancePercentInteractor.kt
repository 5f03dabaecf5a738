/*
 * Forwards each balance-percent check request unchanged to the injected repository, with no
 * caching, validation or mapping. Results and any failures come straight from the repository
 * calls, and curTariff is passed on as given.
 */
package ru.calrerel.dbosme.balancepercent.domain

import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentInteractor
import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentRepository
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckStatus

internal class BalancePercentInteractor(private val apiRepository: IBalancePercentRepository) :
    IBalancePercentInteractor {

    override suspend fun getCheckAvailable(curTariff: String): BalancePercentCheckAvailable {
        return apiRepository.getCheckAvailable(curTariff)
    }

    override suspend fun getCheckStatus(): BalancePercentCheckStatus {
        return apiRepository.getCheckStatus()
    }

}
