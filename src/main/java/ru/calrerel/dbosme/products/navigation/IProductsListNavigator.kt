/*
 * Declares the screen transitions a products list can trigger: deposit, credit, VED, account, tax,
 * balance and SBP flows, offer details, external links and a generated request form. Most targets
 * take a nullable ReactionIncomingEntity, so callers may open them without one.
 */
package ru.calrerel.dbosme.products.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductLink
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

interface IProductsListNavigator : IBaseNavigator {

    fun navigateToDepositCreate(
        reaction: ReactionIncomingEntity?
    )

    fun navigateToCreditRequest(
        productCode: String,
        reaction: ReactionIncomingEntity?
    )

    fun navigateToVedRequest(
        reaction: ReactionIncomingEntity?
    )

    fun navigateToOfferInfo(offerInfoInitData: OfferInfoInitData)

    fun navigateToExternalProductLink(url: String, title: String)

    /**
     * Accepts only the ProductCodeWithGeneratedUi subtype of ProductCode, so codes of other
     * subtypes cannot be routed here. The blocks argument is required, while links and productOsb
     * may be null.
     */
    fun navigateToProductsRequestFragment(
        productCode: ProductCode.ProductCodeWithGeneratedUi,
        title: String,
        blocks: List<Block>,
        reaction: ReactionIncomingEntity?,
        links: List<ProductLink>?,
        productOsb: String?
    )

    fun navigateToVirtualCardLanding(reaction: ReactionIncomingEntity?)

    fun navigateToSbpRegistration()
    fun navigateToSbpQr()

    fun navigateToTaxBox(reaction: ReactionIncomingEntity?)
    fun navigateToBalancePercent(reaction: ReactionIncomingEntity?)
    fun navigateToSbpQrAndTransfer()

    /**
     * rulesUrl and tariffsUrl are both nullable, so implementations must handle either document
     * link being absent.
     */
    fun navigateToAccountsCreate(
        reaction: ReactionIncomingEntity?,
        rulesUrl: String?,
        tariffsUrl: String?
    )
}
