/*
 * Shows the fragment's service block under the same condition as the products block: accounts
 * loaded or product tabs enabled. Otherwise it shows nothing.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainViewState

class ServiceBlockItem(
    private val state: MainViewState,
    private val isProductTabs: Boolean,
    private val fragment: MainScreenFragment,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (state.isAccountsLoaded() || isProductTabs) {
            fragment.ServiceBlock(state)
        }
    }
}
