package ru.calrerel.dbosme.balancepercent.presentation

import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckStatus
import ru.calrerel.dbosme.balancepercent.data.BalancePercentUiModel
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.tariff.api.ItemParcelable

interface IBalancePercentMapperUi {
    fun mapToUiModel(
        status: BalancePercentCheckStatus,
        available: BalancePercentCheckAvailable?,
        currentTariff: String,
        accountEntity: AccountEntity?,
        tariffList: List<ItemParcelable>,
        isSignRoleRight: Boolean
    ): BalancePercentUiModel
}
