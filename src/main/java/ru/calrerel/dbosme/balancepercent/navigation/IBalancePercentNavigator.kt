/*
 * Declares the navigation actions for the balance-percent screen: opening SMS confirmation with an
 * OTP id and an optional reaction entity, showing a PDF by URL, and opening a tariff list.
 */
package ru.calrerel.dbosme.balancepercent.navigation

import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.tariff.api.ItemParcelable

internal interface IBalancePercentNavigator : IBaseNavigator {

    fun navigateToSms(
        methodType: BalancePercentMethodType,
        incomingEntity: ReactionIncomingEntity?,
        otpId: String
    )

    fun navigateToPdf(pdfUrl: String)

    fun navigateToTariff(items: List<ItemParcelable>, showTariffs: Boolean)

}
