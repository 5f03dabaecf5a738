/*
 * Decides which personal offers and showcase products stay visible. It drops items whose feature
 * toggle is off, whose type or product code is not recognized, or that need the user to hold an
 * open RKO account. Toggle states are read once when the filter is built. The account check is a
 * suspend call to the account cache, made again for each item that needs it.
 */
package ru.calrerel.dbosme.products.data

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType
import ru.calrerel.dbosme.products.api.data.model.ProductsMapper
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.calrerel.dbosme.products.api.domain.model.ProductApiModel
import ru.calrerel.dbosme.products.api.domain.model.ProductCode

class ShowcaseFilterImpl(
    private val featureFlagManager: IFeatureToggleManager,
    private val accountCacheHelper: AccountCacheHelper,
) : ShowcaseFilter {

    /**
     * Toggles are read only at construction, so a toggle that changes later does not affect an
     * existing instance.
     */
    private val isAccountsCreateDisabled = !featureFlagManager.isFeatureEnabled("android_accounts_create")
    private val isFullApproveCreditDisabled = !featureFlagManager.isFeatureEnabled("android_full_credit")
    private val isPreApproveCreditDisabled =
        !featureFlagManager.isFeatureEnabled("android_personal_offers_v1_3")

    override suspend fun List<PersonalOffer>.filterOutDisabledOffers(): List<PersonalOffer> {
        // filterNot removes an offer when its branch yields true, so true here means hidden.
        return filterNot {
            when (it.offerType) {
                PersonalOfferType.INFO,
                PersonalOfferType.STANDARD_APPLICATION,
                -> false

                PersonalOfferType.APPLICATION -> when {
                    // A deposit application is hidden when the user has no open RKO account; this
                    // queries the account cache once per deposit offer.
                    isDeposit(it) -> userHasNoOpenAccounts()
                    isVirtualCard(it) -> false
                    else -> isUnknownOrNull(it)
                }

                // A LINK offer with a null or empty URL is dropped.
                PersonalOfferType.LINK -> it.urlLink.isNullOrEmpty()

                PersonalOfferType.OFFER -> when {
                    // The deposit_offer code is checked before the OfferProduct conversion and is
                    // always kept.
                    it.product == DEPOSIT_OFFER -> false
                    it.product == null -> true
                    else -> when (OfferProduct(it.product!!)) {
                        OfferProduct.FullApproveOverdraft,
                        OfferProduct.FullApproveVkl,
                        -> false

                        OfferProduct.FullApproveCredit -> isFullApproveCreditDisabled

                        OfferProduct.PreApproveOverdraft,
                        OfferProduct.PreApproveVkl,
                        OfferProduct.PreApproveCredit,
                        OfferProduct.CommonCredit,
                        -> isPreApproveCreditDisabled

                        is OfferProduct.Unknown -> true
                    }
                }

                else -> true
            }
        }.filter {
            // An offer that passes the type checks is still dropped when its image text is null or
            // empty.
            !it.imageText.isNullOrEmpty()
        }
    }

    override suspend fun List<ProductApiModel>.filterOutDisabledProducts(): List<ProductApiModel> {
        // A product is removed if it is a deposit and the user has no open RKO account, or if it
        // is the account-creation product and that toggle is off; because of short-circuiting, the
        // account cache is queried only for deposits.
        return filterNot {
            (isDeposit(it) && userHasNoOpenAccounts()) ||
                (isAccountsCreate(it) && isAccountsCreateDisabled)
        }
    }

    private suspend fun userHasNoOpenAccounts(): Boolean =
        accountCacheHelper.getOpenAccountsByType(listOf(AccountTypeCode.RKO)).isEmpty()

    private fun isDeposit(offer: PersonalOffer) = offer.product == ProductCode.Deposit.toString()

    private fun isDeposit(model: ProductApiModel) = model.productId == ProductCode.Deposit.toString()

    private fun isVirtualCard(offer: PersonalOffer) = offer.product == ProductCode.VirtualCard.toString()

    private fun isVirtualCard(model: ProductApiModel) = model.productId == ProductCode.VirtualCard.toString()

    private fun isAccountsCreate(model: ProductApiModel) = model.productId == ProductCode.AccountsCreate.toString()

    /**
     * A null product counts as unknown, so such an offer is dropped in the APPLICATION branch.
     */
    private fun isUnknownOrNull(offer: PersonalOffer) =
        offer.product?.let { ProductsMapper.getProductCodeForId(it) is ProductCode.UnknownCode } ?: true

    companion object {
        private const val DEPOSIT_OFFER = "deposit_offer"
    }
}
