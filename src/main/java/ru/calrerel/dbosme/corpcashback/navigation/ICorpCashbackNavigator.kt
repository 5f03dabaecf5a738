/*
 * Navigation targets for the cashback screen: open a web page, open a PDF, or move to an SMS step
 * with pre-sign data.
 */
package ru.calrerel.dbosme.corpcashback.navigation

import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

interface ICorpCashbackNavigator : IBaseNavigator {

    fun navigateToWeb(url: String)

    fun navigateToPdf(url: String)

    /**
     * The reaction entity is nullable, so callers may open the SMS step without one.
     */
    fun navigateToSms(preSignData: CorpCashbackPreSignData, reactionEntity: ReactionIncomingEntity?)
}
