/*
 * Extends the base navigator with opening a URL as a PDF or a web page, and with starting SMS
 * confirmation from pre-sign data and an optional reaction.
 */
package ru.calrerel.dbosme.depositcreate.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData

internal interface DepositCreateDetailsNavigator : IBaseNavigator {

    fun navigateToPdf(url: String)

    fun navigateToWeb(url: String)

    fun navigateToSmsConfirm(preSignData: DepositCreatePreSignData, reaction: ReactionIncomingEntity?)
}
