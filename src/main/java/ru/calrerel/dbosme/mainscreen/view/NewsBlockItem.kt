/*
 * Renders the news block as a list item, using the fragment's mainScreenNews, navigator and view
 * model. Inside the block, the activity is supplied as both the view-model store owner and the
 * lifecycle owner. Expansion state is read and reported under the "news" key.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainViewState

class NewsBlockItem(
    private val fragment: MainScreenFragment,
    private val state: MainViewState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // requireActivity throws if the fragment is not attached to an activity. Providing the
        // activity scopes any view models and lifecycle observers inside Render to the activity
        // rather than the fragment.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides fragment.requireActivity(),
            LocalLifecycleOwner provides fragment.requireActivity(),
        ) {
            fragment.mainScreenNews.Render(
                updateId = state.newsUpdateId,
                onNewsStateChanged = fragment.viewModel::onNewsStateChanged,
                navigator = fragment.navigator,
                initialExpanded = fragment.viewModel.getExpandedValue("news"),
                onExpandBlock = { expanded -> fragment.viewModel.onBlockClicked("news", expanded) },
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 16.dp)
            )
        }
    }
}
