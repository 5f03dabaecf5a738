/*
 * Renders the products block once accounts are loaded, or always when product tabs are in use.
 * Each click is first reported to the view model and then handled through the fragment or its
 * navigator.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainViewState

class ProductsBlockItem(
    private val state: MainViewState,
    private val isProductTabs: Boolean,
    private val fragment: MainScreenFragment,
    private val horizontalPadding: Dp,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // When neither condition holds, the item emits nothing, so the block takes no space in the
        // list.
        if (state.isAccountsLoaded() || isProductTabs) {
            // The activity is provided as view-model store and lifecycle owner, which requires the
            // fragment to be attached.
            CompositionLocalProvider(
                LocalViewModelStoreOwner provides fragment.requireActivity(),
                LocalLifecycleOwner provides fragment.requireActivity(),
            ) {
                fragment.mainPageProducts.Render(
                    initialOffers = fragment.viewModel.initialLoadedOffers,
                    updateId = state.productUpdateId,
                    onProductClicked = { product ->
                        fragment.viewModel.productClickEvent(product.productCode.toString())
                        fragment.onProductClick(product)
                    },
                    onOfferClicked = { offer ->
                        fragment.viewModel.clickMainScreenOffer(offer)
                        fragment.onOfferClick(offer)
                    },
                    onShowAllProductsClicked = {
                        fragment.viewModel.allProductsClickEvent()
                        fragment.navigator.navigateToAllProducts(
                            account = fragment.viewModel.getDefaultRKOAccount(),
                            sbpPaymentAvailable = state.isSbpServiceActive()
                        )
                    },
                    horizontalPadding = horizontalPadding,
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 16.dp)
                )
            }
        }
    }
}
