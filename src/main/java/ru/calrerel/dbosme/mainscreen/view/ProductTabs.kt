/*
 * Composable that emits one tab for each entry in the state's product tab list whose id is the
 * accounts, credit or deposits product id. A tab is selected when its list index equals the
 * pager's current page, and tapping it reports the matching product type to the view model. A
 * missing tab name falls back to a string resource for that product.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.PagerState
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.mainscreen.data.model.response.ProductType

@Composable
fun ProductTabs(
    state: MainScreenViewModel.MainViewState,
    fragment: MainScreenFragment,
    pagerState: PagerState
) {
    // The index counts every entry in the list, including ids that match no case and emit no tab,
    // so such entries still shift which tab the pager page selects.
    state.productsTabList.forEachIndexed { index, tab ->
        when (tab.id) {
            ProductType.ACCOUNTS_ID.value -> {
                val title = tab.name ?: stringResource(id = R.string.main_screen_accounts_title)
                fragment.Tab(text = title, isSelected = index == pagerState.currentPage) {
                    fragment.viewModel.onProductTabChanged(ProductType.ACCOUNTS_ID)
                }
            }

            ProductType.CREDIT_ID.value -> {
                val title = tab.name ?: stringResource(id = R.string.main_screen_credits_title)
                fragment.Tab(text = title, isSelected = index == pagerState.currentPage) {
                    fragment.viewModel.onProductTabChanged(ProductType.CREDIT_ID)
                }
            }

            ProductType.DEPOSITS_ID.value -> {
                val title = tab.name ?: stringResource(id = R.string.main_screen_deposits_title)
                fragment.Tab(text = title, isSelected = index == pagerState.currentPage) {
                    fragment.viewModel.onProductTabChanged(ProductType.DEPOSITS_ID)
                }
            }

        }
    }
}
