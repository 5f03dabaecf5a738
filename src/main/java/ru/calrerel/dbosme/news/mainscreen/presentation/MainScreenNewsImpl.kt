/*
 * Renders the main-screen news block in Compose, with a Koin-supplied view model providing both
 * the list state and a stream of events. Events are observed against the current lifecycle owner
 * and passed to the host callback or the navigator. A change of updateId is forwarded to the view
 * model. The block is drawn only when updateId is non-null and the state is Loaded, and its
 * expanded flag survives recreation through rememberSaveable.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import org.koin.androidx.compose.koinViewModel
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.news.R
import ru.calrerel.dbosme.news.api.presentation.MainScreenNews
import ru.calrerel.dbosme.news.api.presentation.MainScreenNewsNavigator
import ru.calrerel.dbosme.news.api.presentation.NewsBlockState

object MainScreenNewsImpl : MainScreenNews {
    @Composable
    override fun Render(
        updateId: Long?,
        onNewsStateChanged: (state: NewsBlockState) -> Unit,
        navigator: MainScreenNewsNavigator,
        initialExpanded: Boolean,
        onExpandBlock: (Boolean) -> Unit,
        modifier: Modifier
    ) {
        val newsTitle = stringResource(R.string.news_title)
        // initialExpanded only seeds the saved value, so later changes to the parameter do not
        // reset an already stored flag.
        var isExpanded by rememberSaveable { mutableStateOf(initialExpanded) }
        val viewModel: MainScreenNewsViewModel = koinViewModel()
        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
        val event = viewModel.getEvent()
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the event stream and lifecycle owner, so a new stream or owner removes the old
        // observer before a new one is attached, avoiding duplicate delivery.
        DisposableEffect(event, lifecycleOwner) {
            val observer = Observer<NewsEvent> { event ->
                when (event) {
                    is NewsEvent.OnStateChanged -> onNewsStateChanged(event.state)
                    is NewsEvent.NavigateToPdfNews -> navigator.navigateToPdfNews(
                        url = event.url,
                        title = newsTitle,
                        fileName = PDF_FILENAME
                    )
                    is NewsEvent.NavigateToUrl -> navigator.navigateToUrlFromNews(event.url)
                }.exhaustive
            }
            event.observe(lifecycleOwner, observer)
            onDispose { event.removeObserver(observer) }
        }

        // Runs on first composition and again on every updateId change, including a change to
        // null.
        LaunchedEffect(key1 = updateId) {
            viewModel.onUpdateIdChanged(updateId = updateId)
        }

        // While updateId is null or the state is not Loaded, nothing is emitted, so the block
        // takes no space.
        if (updateId != null) {
            (state as? NewsViewState.Loaded)?.let { loadedState ->
                NewsScreen(
                    elements = loadedState.uiModelList,
                    isExpanded = isExpanded,
                    onExpandClicked = {
                        isExpanded = !isExpanded
                        onExpandBlock(isExpanded)
                    },
                    onShowDetailsClicked = { it?.let(viewModel::onShowDetailsClicked) },
                    modifier = modifier
                )
            }
        }
    }

    /**
     * Used as the file name for every PDF navigation, whatever the URL.
     */
    private const val PDF_FILENAME = "printNewsForm.pdf"
}
