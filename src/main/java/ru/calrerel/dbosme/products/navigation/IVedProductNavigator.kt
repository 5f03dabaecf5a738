/*
 * Declares navigation for the VED product flow: web and PDF documents, plus the SMS step, which
 * receives VedProductPreSignData and an optional reaction.
 */
package ru.calrerel.dbosme.products.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData

interface IVedProductNavigator : IBaseNavigator {

    fun navigateToWeb(url: String, title: String? = null)

    /**
     * Unlike IProductsNavigator.navigateToPdf, this has no useExternalStorage parameter.
     */
    fun navigateToPdf(url: String, title: String? = null)

    fun navigateToSms(
        data: VedProductPreSignData,
        reaction: ReactionIncomingEntity?
    )
}
