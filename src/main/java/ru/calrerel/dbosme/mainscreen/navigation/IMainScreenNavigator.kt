/*
 * Declares the navigation actions the main screen can request. It combines the credit and news
 * navigator contracts and the base navigator with its own routes to deposits, accounts, cards,
 * offers, sbp QR screens, inbox, appeals and notification history. Many routes take a nullable
 * ReactionIncomingEntity, so a screen can be opened with or without one.
 */
package ru.calrerel.dbosme.mainscreen.navigation

import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCreditNavigator
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.news.api.presentation.MainScreenNewsNavigator
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity

interface IMainScreenNavigator : MainScreenCreditNavigator, MainScreenNewsNavigator,
    IBaseNavigator {
    fun navigateToDeposits(accountId: String, accounts: List<ClientAccount>)
    /**
     * sum defaults to null, so callers may leave it out; incomingReaction has no default and must
     * always be passed, even if it is null.
     */
    fun navigateToDepositCreate(incomingReaction: ReactionIncomingEntity?, sum: Long? = null)
    fun navigateToAccount(account: ClientAccount, accounts: List<ClientAccount>)
    fun navigateToAccountsCreate(reaction: ReactionIncomingEntity?)
    fun navigateToCreditRequest(productCode: String, reaction: ReactionIncomingEntity?)
    fun navigateToBalancePercent(reaction: ReactionIncomingEntity?)
    fun navigateToPayrollProject(payroll: SalaryEntity)
    /**
     * account is a plain String here, while navigateToAccount takes a full ClientAccount.
     */
    fun navigateToAllProducts(account: String, sbpPaymentAvailable: Boolean)
    fun navigateToCards(accountId: String, cardId: String, cardAccountType: CardAccountType)
    fun navigateToVirtualCardLanding(reaction: ReactionIncomingEntity?)
    fun navigateToVedRequest(reaction: ReactionIncomingEntity?)
    fun navigateToTaxBox(reaction: ReactionIncomingEntity?)
    fun navigateToExternalProductLink(link: String)
    fun navigateToPollFragment(pollId: String)
    fun navigateToDepositOffer(incomingReaction: ReactionIncomingEntity?, isSave: Boolean)
    fun navigateToOfferProduct(savedOffer: OfferBannerEntity, reaction: ReactionIncomingEntity?)
    fun navigateToOfferInfo(data: OfferInfoInitData)
    fun navigateToSbpQr()
    fun navigateToSbpQrAndTransfer()
    fun navigateToInbox()
    fun navigateToNewAppeal()
    /**
     * The list is nullable, so this route can be requested without any notifications in hand.
     */
    fun navigateToNotificationsHistory(notifications: List<NotificationHistoryElementModel>?)
    /**
     * These three members return nothing and take lambdas instead, so any outcome reaches the
     * caller only through the callback; checkCreditOperationResult passes a Boolean to it.
     */
    fun onDepositCreated(onSuccess: () -> Unit)
    fun onNotificationRead(onSuccess: () -> Unit)
    fun checkCreditOperationResult(onSuccess: (Boolean) -> Unit)
    /**
     * selectedProductCode must be the ProductCodeWithGeneratedUi subtype, so no other ProductCode
     * can be passed; blocks and reaction may be null.
     */
    fun navigateToProductsRequestFragment(
        selectedProductCode: ProductCode.ProductCodeWithGeneratedUi,
        dialogTitle: String,
        blocks: List<Block>?,
        reaction: ReactionIncomingEntity?
    )
}
