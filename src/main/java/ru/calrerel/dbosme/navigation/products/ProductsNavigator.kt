/*
 * Handles navigation out of the product screens. Most methods pick a NavigationType and a Bundle
 * and pass them to the OnNavigationListener cast from the fragment's context. The up-navigation
 * method instead works on the fragment's NavController directly. The credit and product-request
 * bundles are built with a null reaction source, and deposit creation and feedback send no bundle
 * at all.
 */
package ru.calrerel.dbosme.navigation.products

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.navigation.IProductsNavigator
import ru.calrerel.dbosme.products.presentation.request.ProductRequestFragment
import ru.calrerel.dbosme.products.presentation.result.ProductRequestResultFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class ProductsNavigator(private val fragment: Fragment) : BaseNavigator(), IProductsNavigator {

    private val onNavigationListener: OnNavigationListener

    init {
        // Needs the fragment attached to a context that implements OnNavigationListener, or the
        // cast throws at construction.
        this.onNavigationListener = fragment.context as OnNavigationListener
    }

    override fun navigateToCreditRequest(creditProductId: String) {
        onNavigationListener.onNavigation(
            NavigationType.CREDIT_REQUEST,
            CreditBidFragment.getStartBundle(creditProductId, null)
        )
    }

    override fun navigateToDepositCreate() {
        onNavigationListener.onNavigation(NavigationType.DEPOSIT_CREATE)
    }

    override fun navigateToFeedback() {
        onNavigationListener.onNavigation(NavigationType.FEEDBACK)
    }

    override fun navigateToPdf(url: String, title: String?, useExternalStorage: Boolean?) {
        // Optional values are put only when they are non-null, so the receiver sees a missing key
        // rather than a default. For example, with title null and useExternalStorage false, the
        // bundle holds the url and the boolean false but no title key.
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                putString("intent.extra.news.url", url)
                title?.let { putString("intent.extra.news.title", title) }
                useExternalStorage?.let { putBoolean("intent.extra.use.external_storage", it) }
            }
        )
    }

    override fun navigateToProductsRequestFragment(
        productCode: ProductCode.ProductCodeWithGeneratedUi,
        categoryName: String,
        blocks: List<Block>
    ) {
        onNavigationListener.onNavigation(
            NavigationType.PRODUCT_REQUEST,
            ProductRequestFragment.getStartBundle(productCode, categoryName, blocks, null)
        )
    }

    override fun navigateToResult(isSuccess: Boolean) {
        onNavigationListener.onNavigation(
            NavigationType.PRODUCT_REQUEST_RESULT,
            ProductRequestResultFragment.getStartBundle(isSuccess)
        )
    }

    override fun navigateToWeb(url: String, title: String?) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(url, title)
        )
    }

    override fun navigateUpToUserFlowStart() {
        // popBackStack with inclusive false returns to productsListFragment and keeps it. It
        // returns false when that destination is not on the back stack, and only then does the
        // BaseNavigator call with navigationFragment run.
        if (!fragment.findNavController().popBackStack(R.id.productsListFragment, false))
            navigateUpToDestination(fragment, R.id.navigationFragment)
    }
}
