/*
 * Routes main screen actions to other screens. Most methods package their arguments with the
 * destination fragment's getStartBundle helper, or with a raw Bundle, and pass them with a
 * NavigationType to the OnNavigationListener taken from the fragment's context. External links go
 * instead to navigateToExternalUrl, inherited from BaseNavigator, with the main screen as the
 * source. Three methods read results that other screens stored in the listener under contracts,
 * and call the caller's callback only when a result is present. Offer banners are matched by
 * product code to either the overdraft offer screen or the credit offers screen.
 */
package ru.calrerel.dbosme.navigation.main_screen

import android.os.Bundle
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.view.AccountsCompositeFragment
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateFragment
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainFragment
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentFragment
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.credit.credits.CreditsFragment
import ru.calrerel.dbosme.credit.credits.offers.CreditsOffersFragment
import ru.calrerel.dbosme.credit.inquiry_cancel.presentation.InquiryCancelFragment
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignDetailsFragment
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferFragment
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositCreateFragment
import ru.calrerel.dbosme.deposits.DepositsFragment
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.mainscreen.navigation.IMainScreenNavigator
import ru.calrerel.dbosme.mainscreen.view.MainScreenFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.credit.UpdateMainCreditContract
import ru.calrerel.dbosme.navigation.deposit_create.DepositCreateContract
import ru.calrerel.dbosme.navigation.notifications.NotificationReadContract
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import ru.calrerel.dbosme.notifications.history.NotificationsHistoryFragment
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.products.presentation.offer_info.OfferInfoFragment
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListFragment
import ru.calrerel.dbosme.products.presentation.request.ProductRequestFragment
import ru.calrerel.dbosme.products.presentation.ved.VedProductFragment
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SbpStatusResolverFragment
import ru.calrerel.dbosme.sbpqr.presentation.transfer.SourceOfNavigation
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.presentation.PayrollProjectFragment
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.virtualcard.presentation.FragmentVirtualCardLanding

class MainScreenNavigator(
    val fragment: MainScreenFragment
) : BaseNavigator(),
    IMainScreenNavigator {

    /**
     * This is cast once, at construction, so the fragment must be attached to a context
     * implementing OnNavigationListener or construction throws. Every onNavigation and
     * getContractResult call below goes through this one listener.
     */
    val onNavigationListener = fragment.context as OnNavigationListener

    /**
     * The stored credit result is passed to the callback as is, true or false. When nothing is
     * stored under UpdateMainCreditContract, the callback is not called at all.
     */
    override fun checkCreditOperationResult(function: (Boolean) -> Unit) {
        onNavigationListener.getContractResult(UpdateMainCreditContract)?.let(function)
    }

    override fun navigateToAccount(account: ClientAccount, list: List<ClientAccount>) {
        onNavigationListener.onNavigation(
            NavigationType.ACCOUNTS_COMPOSITE_FRAGMENT,
            AccountsCompositeFragment.getStartBundle(account, list)
        )
    }

    /**
     * A null reaction entity is forwarded unchanged. The accounts-create screen receives it as its
     * incoming reaction, if any.
     */
    override fun navigateToAccountsCreate(entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.ACCOUNTS_CREATE,
            AccountsCreateFragment.getStartBundle(entity)
        )
    }

    override fun navigateToAllProducts(account: String, sbpPaymentAvailable: Boolean) {
        onNavigationListener.onNavigation(
            NavigationType.PRODUCTS_LIST,
            ProductsListFragment.getStartBundle(account, sbpPaymentAvailable)
        )
    }

    override fun navigateToBalancePercent(entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.BALANCE_PERCENT,
            BalancePercentFragment.getStartBundle(entity)
        )
    }

    /**
     * Arguments are passed by name because the helper's parameter order differs from this
     * method's. The cardType argument becomes cardAccountType.
     */
    override fun navigateToCards(
        account: String,
        cardId: String,
        cardType: CardAccountType
    ) {
        onNavigationListener.onNavigation(
            NavigationType.CORP_CARDS,
            CorpCardsFragment.getStartBundle(
                account = account,
                cardAccountType = cardType,
                cardId = cardId
            )
        )
    }

    override fun navigateToCreditList(list: List<CreditListElement>, position: Int) {
        onNavigationListener.onNavigation(
            NavigationType.CREDITS_FRAGMENT,
            CreditsFragment.getStartBundle(list, position)
        )
    }

    override fun navigateToCreditRequest(string: String, entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            NavigationType.CREDIT_REQUEST,
            CreditBidFragment.getStartBundle(string, entity)
        )
    }

    /**
     * The parameters are renamed on the way through: accountNumber is sent as offerId and
     * productCode as productId. No incoming reaction is attached, unlike the banner path in
     * navigateToOfferProduct.
     */
    override fun navigateToCreditsOffers(accountNumber: String, productCode: String) {
        onNavigationListener.onNavigation(
            NavigationType.CREDITS_OFFERS,
            CreditsOffersFragment.getStartBundle(
                offerId = accountNumber,
                productId = productCode,
                incomingReaction = null
            )
        )
    }

    /**
     * Shares DEPOSIT_CREATE with navigateToDepositOffer; this path sets a preset sum, that one
     * sets isSO instead.
     */
    override fun navigateToDepositCreate(incomingReaction: ReactionIncomingEntity?, sum: Long?) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_CREATE,
            DepositCreateFragment.getStartBundle(incomingReaction, depositSumFromBanner = sum)
        )
    }

    override fun navigateToDepositOffer(entity: ReactionIncomingEntity?, child: Boolean) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_CREATE,
            DepositCreateFragment.getStartBundle(
                incomingReaction = entity,
                isSO = child
            )
        )
    }

    /**
     * The chosen accountId becomes depositNumber, and the whole account list travels with it as
     * depositList.
     */
    override fun navigateToDeposits(accountId: String, accounts: List<ClientAccount>) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSITS_FRAGMENT,
            DepositsFragment.getStartBundle(
                depositNumber = accountId,
                depositList = accounts
            )
        )
    }

    /**
     * This does the same as navigateToUrlFromNews: the link goes to the inherited external-URL
     * helper, tagged with the main screen as its navigation source.
     */
    override fun navigateToExternalProductLink(link: String) {
        navigateToExternalUrl(fragment = fragment, url = link, navigationSource = Screen.MAIN.value)
    }

    /**
     * This shares ATTACH_DOCUMENT with navigateToNewAppeal and differs only in the tab. Tab 1
     * opens here, tab 0 there.
     */
    override fun navigateToInbox() {
        onNavigationListener.onNavigation(
            NavigationType.ATTACH_DOCUMENT,
            AppealMainFragment.getStartBundle(tabPosition = 1)
        )
    }

    /**
     * Unlike most methods here, the reaction entity is required, so callers cannot open the cancel
     * screen without one.
     */
    override fun navigateToInquiryCancel(string: String, uin: String, entity: ReactionIncomingEntity) {
        onNavigationListener.onNavigation(
            NavigationType.INQUIRY_CANCEL,
            InquiryCancelFragment.getStartBundle(string, uin, entity)
        )
    }

    /**
     * This uses MAIN_TO_INQUIRY_SIGN, a navigation type specific to the main screen. A null
     * defaultAccount or entity is passed through to the sign details screen unchanged.
     */
    override fun navigateToInquirySign(
        inquiry: InquiryListElement,
        defaultAccount: AccountEntity?,
        entity: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.MAIN_TO_INQUIRY_SIGN,
            InquirySignDetailsFragment.getStartBundle(inquiry, defaultAccount, entity)
        )
    }

    override fun navigateToNewAppeal() {
        onNavigationListener.onNavigation(
            NavigationType.ATTACH_DOCUMENT,
            AppealMainFragment.getStartBundle(tabPosition = 0)
        )
    }

    /**
     * A null list is forwarded as is, and the history screen receives it through its start bundle.
     */
    override fun navigateToNotificationsHistory(list: List<NotificationHistoryElementModel>?) {
        onNavigationListener.onNavigation(
            NavigationType.MAIN_SCREEN_TO_NOTIFICATIONS_HISTORY,
            NotificationsHistoryFragment.getStartBundle(list)
        )
    }

    override fun navigateToOfferInfo(data: OfferInfoInitData) {
        onNavigationListener.onNavigation(
            type = NavigationType.PRODUCT_OFFER_INFO,
            bundle = OfferInfoFragment.getStartBundle(data)
        )
    }

    override fun navigateToOfferProduct(entity: OfferBannerEntity, incomingReaction: ReactionIncomingEntity?) {
        // If the banner carries no product code, the let block is skipped and nothing opens.
        entity.product?.let { offerProductCode ->
            val product = OfferProduct(offerProductCode)
            // The raw code is wrapped in OfferProduct. Known products are matched by equality and
            // Unknown by type.
            when {
                // All three full-approve products lead to the same overdraft offer screen, and
                // product.id tells them apart. The product name prefers imageTitle, then falls
                // back to title and then to an empty string. For example, if imageTitle is null
                // and title is "Overdraft", the name is "Overdraft"; if both are null, it is "".
                product == OfferProduct.FullApproveOverdraft ||
                        product == OfferProduct.FullApproveVkl ||
                        product == OfferProduct.FullApproveCredit -> {

                    onNavigationListener.onNavigation(
                        type = NavigationType.OVERDRAFT_OFFER,
                        bundle = OverdraftOfferFragment.getStartBundle(
                            offerId = entity.offerId,
                            productName = entity.imageTitle ?: entity.title.orEmpty(),
                            productId = product.id,
                            incomingReaction = incomingReaction
                        )
                    )
                }
                // A common credit opens the credit offers screen with the banner's offerId and the
                // caller's reaction. This differs from navigateToCreditsOffers, which passes no
                // reaction.
                product == OfferProduct.CommonCredit -> {
                    onNavigationListener.onNavigation(
                        type = NavigationType.CREDITS_OFFERS,
                        bundle = CreditsOffersFragment.getStartBundle(
                            offerId = entity.offerId,
                            productId = product.id,
                            incomingReaction = incomingReaction
                        )
                    )
                }
                product == OfferProduct.PreApproveCredit ||
                        product == OfferProduct.PreApproveVkl ||
                        product == OfferProduct.PreApproveOverdraft -> {

                }
                product is OfferProduct.Unknown -> {}
            }
        }
    }

    override fun navigateToPayrollProject(entity: SalaryEntity) {
        onNavigationListener.onNavigation(
            NavigationType.PAYROLL_PROJECT,
            PayrollProjectFragment.getStartBundle(entity)
        )
    }

    /**
     * The three extras are written under fixed string keys, which the PDF print form screen must
     * read back with the same names.
     */
    override fun navigateToPdfNews(url: String, title: String, fileName: String) {
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                putString("intent.extra.news.url", url)
                putString("intent.extra.news.title", title)
                putString("intent.extra.news.file.name", fileName)
            }
        )
    }

    /**
     * The poll screen receives only the URL, under the "intent.extra.URL" key.
     */
    override fun navigateToPollFragment(url: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.POLL,
            bundle = Bundle().apply { putString("intent.extra.URL", url) }
        )
    }

    /**
     * requestData goes in as code. The blocks may be null and are passed through unchanged.
     */
    override fun navigateToProductsRequestFragment(
        requestData: ProductCode.ProductCodeWithGeneratedUi,
        title: String,
        blocks: List<Block>?,
        entity: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(
            type = NavigationType.PRODUCT_REQUEST,
            bundle = ProductRequestFragment.getStartBundle(
                code = requestData,
                title = title,
                blocks = blocks,
                incomingReaction = entity
            )
        )
    }

    /**
     * SBP_QR opens without a bundle. The transfer variant below instead sends a source marker to
     * the status resolver.
     */
    override fun navigateToSbpQr() {
        onNavigationListener.onNavigation(
            type = NavigationType.SBP_QR
        )
    }

    /**
     * SourceOfNavigation.MainScreen tells the status resolver that the flow started from the main
     * screen.
     */
    override fun navigateToSbpQrAndTransfer() {
        onNavigationListener.onNavigation(
            type = NavigationType.SBP_STATUS_RESOLVER,
            bundle = SbpStatusResolverFragment.getBundle(
                sourceOfNavigation = SourceOfNavigation.MainScreen
            )
        )
    }

    /**
     * The source is always TaxBoxSource.PRODUCTS on this path, whatever the caller.
     */
    override fun navigateToTaxBox(entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            type = NavigationType.TAX_BOX,
            bundle = TaxBoxFragment.getStartBundle(
                source = TaxBoxSource.PRODUCTS,
                incomingReaction = entity
            )
        )
    }

    override fun navigateToUrlFromNews(link: String) {
        navigateToExternalUrl(fragment = fragment, url = link, navigationSource = Screen.MAIN.value)
    }

    override fun navigateToVedRequest(entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            type = NavigationType.VED_REQUEST,
            bundle = VedProductFragment.getStartBundle(
                incomingReaction = entity
            )
        )
    }

    override fun navigateToVirtualCardLanding(entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(
            type = NavigationType.VIRTUAL_CARD_LANDING,
            bundle = FragmentVirtualCardLanding.getStartBundle(
                incomingReaction = entity
            )
        )
    }

    override fun onDepositCreated(function: () -> Unit) {
        // Any stored result, whatever its value, triggers the callback
        onNavigationListener.getContractResult(DepositCreateContract)?.let {
            function.invoke()
        }
    }

    override fun onNotificationRead(function: () -> Unit) {
        // The callback runs only when the stored result is true. A false result, or no result
        // under NotificationReadContract, leaves it uncalled.
        onNavigationListener.getContractResult(NotificationReadContract)?.run {
            if (this) function.invoke()
        }
    }
}
