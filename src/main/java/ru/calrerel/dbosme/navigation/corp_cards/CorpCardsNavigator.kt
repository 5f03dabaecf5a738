/*
 * Turns actions on the corporate cards screen into NavigationType requests on the
 * OnNavigationListener taken from the fragment's context. Most targets get a bundle from the
 * destination's getStartBundle. The tariff PDF, filter, PIN code and requisites screens get a
 * Bundle filled here under string keys, which the receiving screens must read under the same
 * names. RemoteParameterProvider supplies the tariff URLs.
 */
package ru.calrerel.dbosme.navigation.corp_cards

import android.os.Bundle
import ru.calrerel.dbosme.corpcards.ICorpCardsNavigator
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackFragment
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListFragment
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListViewModel
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult
import ru.calrerel.dbosme.virtualcard.presentation.VirtualCardSmsFragment

class CorpCardsNavigator(
    private val corpCardsFragment: CorpCardsFragment,
    private val paramProvider: RemoteParameterProvider,
) : ICorpCardsNavigator {

    /**
     * Resolved once at construction, so the fragment must already have a context implementing
     * OnNavigationListener; otherwise the cast throws.
     */
    private val onNavigationListener = corpCardsFragment.context as OnNavigationListener

    override fun getUpdateResult(function: (Boolean) -> Unit) {
        // The callback is skipped when no update result is pending.
        onNavigationListener.getContractResult(UpdateContract)?.let {
            function(it)
        }
    }

    override fun navigateToCardProductsList(firmId: String) {
        // Reuses the products list screen, selecting the corporate card product type for this
        // firm.
        onNavigationListener.onNavigation(
            NavigationType.PRODUCTS_LIST,
            ProductsListFragment.getStartBundle(
                firmId,
                productsType = ProductsListViewModel.ProductsType.CORP_CARD_PRODUCTS
            )
        )
    }

    override fun navigateToCardTariffPlan(accountType: CardAccountType) {
        // The when has no else branch, so it must cover every CardAccountType; a new account type
        // fails to compile here until its URL is chosen. For example, RKO_ACCOUNT takes
        // rkoCardTariffUrl.
        val tariffUrl = when(accountType) {
            CardAccountType.CARD_ACCOUNT -> paramProvider.cardAccountTariffUrl
            CardAccountType.RKO_ACCOUNT -> paramProvider.rkoCardTariffUrl
        }
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM, bundle = Bundle().apply {
                putString("intent.extra.news.url", tariffUrl)
                putString("intent.extra.news.title",corpCardsFragment.requireContext().getString(R.string.corp_cards_tariff))
                putString("intent.extra.news.file.name", TARIFF_PLAN_FILENAME)
                putBoolean("intent.extra.use.white.toolbar" , true)
            }
        )
    }

    override fun navigateToCashBack(
        status: CashBackStatus,
        firmId: String,
        entity: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.CORP_CASHBACK,
            CorpCashbackFragment.getStartBundle(status, firmId, entity)
        )
    }

    override fun navigateToFeedback() {
        onNavigationListener.onNavigation(NavigationType.FEEDBACK)
    }

    override fun navigateToFilter(source: AnalyticsFilterSource) {
        onNavigationListener.onNavigation(
            NavigationType.FILTER, bundle = Bundle().apply {
                // Both values go in as Parcelables under fixed keys, and
                // FilterFragmentListType.CORP picks the corporate filter list type.
                putParcelable("list_type_of_filter_fragment", FilterFragmentListType.CORP)
                putParcelable("analytics_filter_source", source)
            }
        )
    }

    override fun navigateToPinCode(data: VirtualCardPinCodeData) {
        // The PIN code and requisites screens share the same URL_PARAMS key and differ only in
        // NavigationType and payload type.
        onNavigationListener.onNavigation(NavigationType.VIRTUAL_CARD_PIN_CODE, bundle = Bundle().apply {
            putParcelable("intent.extra.URL_PARAMS", data)
        })
    }

    override fun navigateToRequisites(data: VirtualCardRequisitesData) {
        onNavigationListener.onNavigation(NavigationType.VIRTUAL_CARD_REQUISITES, bundle = Bundle().apply {
            putParcelable("intent.extra.URL_PARAMS", data)
        })
    }

    override fun navigateToSmsConfirm(
        result: VirtualCardStatusPreSignResult,
        entity: ReactionIncomingEntity?
    ) {
        // The optional reaction entity is forwarded with the pre-sign result to the virtual card
        // SMS screen.
        onNavigationListener.onNavigation(
            NavigationType.VIRTUAL_CARD_SMS_CONFIRM,
            bundle = VirtualCardSmsFragment.getStartBundle(result, entity)
        )
    }

    companion object {
        /**
         * File name handed to the PDF print form screen together with the tariff URL.
         */
        private const val TARIFF_PLAN_FILENAME = "card_tariff_plan.pdf"
    }
}
