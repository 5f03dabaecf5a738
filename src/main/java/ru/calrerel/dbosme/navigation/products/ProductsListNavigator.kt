/*
 * Turns each product-list action into a request to the object behind the fragment's context. Each
 * method picks a NavigationType and builds the argument Bundle with the target screen's own
 * start-bundle helper. It then hands both to the OnNavigationListener taken from that context,
 * which does the actual screen change. The class keeps only that listener and the fragment. The
 * external product link is the one case that skips the listener and calls the BaseNavigator helper
 * instead.
 */
package ru.calrerel.dbosme.navigation.products

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateFragment
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentFragment
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositCreateFragment
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductLink
import ru.calrerel.dbosme.products.navigation.IProductsListNavigator
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoFragment
import ru.calrerel.dbosme.products.presentation.request.ProductRequestFragment
import ru.calrerel.dbosme.products.presentation.ved.VedProductFragment
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SourceOfNavigation
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.virtualcard.presentation.FragmentVirtualCardLanding

class ProductsListNavigator(private val fragment: Fragment) : BaseNavigator(), IProductsListNavigator {

    /**
     * Resolved once, at construction. Every navigate method except the external link one goes
     * through it.
     */
    private val onNavigationListener: OnNavigationListener

    /**
     * The cast needs the fragment to be attached to a context that implements
     * OnNavigationListener. A detached fragment gives a null context and the cast throws, as does
     * a context of another type, so the navigator must be built after attach.
     */
    init {
        this.onNavigationListener = fragment.context as OnNavigationListener
    }

    override fun navigateToAccountsCreate(
        source: ReactionIncomingEntity?,
        title: String?,
        caption: String?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.ACCOUNTS_CREATE,
            AccountsCreateFragment.getStartBundle(source, title, caption)
        )
    }

    override fun navigateToBalancePercent(source: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.BALANCE_PERCENT,
            BalancePercentFragment.getStartBundle(source)
        )
    }

    /**
     * The credit product id is required, while the reaction source may be null and is passed
     * through as it is.
     */
    override fun navigateToCreditRequest(creditProductId: String, source: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.CREDIT_REQUEST,
            CreditBidFragment.getStartBundle(
                creditProductId,
                source
            )
        )
    }

    override fun navigateToDepositCreate(source: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_CREATE,
            DepositCreateFragment.getStartBundle(source),
        )
    }

    override fun navigateToExternalProductLink(url: String, productName: String) {
        // Delegates to the BaseNavigator helper with the host fragment and the PRODUCTS screen
        // value, not to the listener.
        navigateToExternalUrl(fragment,url, Screen.PRODUCTS.value)
    }

    override fun navigateToOfferInfo(data: OfferInfoInitData) {
        onNavigationListener.onNavigation(
            NavigationType.PRODUCT_OFFER_INFO,
            OfferInfoFragment.getStartBundle(data)
        )
    }

    override fun navigateToProductsRequestFragment(
        productCode: ProductCode.ProductCodeWithGeneratedUi,
        categoryName: String,
        blocks: List<Block>,
        source: ReactionIncomingEntity?,
        productLinks: List<ProductLink>?,
        productName: String?
    ) {
        // productLinks goes in by the named argument links and may be null.
        onNavigationListener.onNavigation(
            NavigationType.PRODUCT_REQUEST,
            ProductRequestFragment.getStartBundle(
                productCode,
                categoryName,
                blocks,
                source,
                links = productLinks
            )
        )
    }

    override fun navigateToSbpQr() {
        // No bundle is sent, so the SBP QR screen opens without arguments.
        onNavigationListener.onNavigation(NavigationType.SBP_QR)
    }

    override fun navigateToSbpQrAndTransfer() {
        // Goes to the status resolver, not straight to a transfer, with ProductsScreen as its
        // source of navigation.
        onNavigationListener.onNavigation(
            NavigationType.SBP_STATUS_RESOLVER,
            SbpStatusResolverFragment.getBundle(SourceOfNavigation.ProductsScreen)
        )
    }

    override fun navigateToSbpRegistration() {
        // Always starts the registration flow in the Registration start mode.
        onNavigationListener.onNavigation(
            NavigationType.SBP_REGISTRATION,
            SbpRegistrationFragment.getStartBundle(SbpRegistrationStartFlow.Registration)
        )
    }

    override fun navigateToTaxBox(source: ReactionIncomingEntity?) {
        // Two different sources are passed here. TaxBoxSource.PRODUCTS marks the calling screen,
        // while the nullable reaction goes in as incomingReaction.
        onNavigationListener.onNavigation(
            NavigationType.TAX_BOX,
            TaxBoxFragment.getStartBundle(
                source = TaxBoxSource.PRODUCTS,
                incomingReaction = source
            )
        )
    }

    override fun navigateToVedRequest(source: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.VED_REQUEST,
            VedProductFragment.getStartBundle(source)
        )
    }

    override fun navigateToVirtualCardLanding(source: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.VIRTUAL_CARD_LANDING,
            FragmentVirtualCardLanding.getStartBundle(source)
        )
    }
}
