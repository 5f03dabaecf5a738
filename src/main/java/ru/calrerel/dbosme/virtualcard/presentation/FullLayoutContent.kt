/*
 * Renders the full SMS confirmation screen as one lazy, padded, centred column. The header and
 * subtitle always come first, and then exactly one state-dependent block follows. That block is a
 * loading item, an error message with a retry item, or the fragment's SMS timer, and it is chosen
 * from the view state on each recomposition.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

@Composable
internal fun FullLayoutContent(
    state: VirtualCardSmsViewModel.ViewState,
    fragment: VirtualCardSmsFragment,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .background(Color.k()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            FullLayoutHeader(fragment = fragment, state = state)
        }
        item {
            FullLayoutSubtitle(fragment = fragment, state = state)
        }
        when {
            // Loading is checked first, so it wins: a state with loadingSign true and
            // businessErrorText set shows only LoadingItem.
            state.loadingSign -> {
                item {
                    LoadingItem()
                }
            }
            // A non-null error text adds two items, the message and a retry control bound to the
            // fragment.
            state.businessErrorText != null -> {
                item {
                    BusinessErrorItem(state)
                }
                item {
                    RetryItem(fragment)
                }
            }
            else -> {
                // The timer is reached only when the state is neither loading nor carrying an
                // error text.
                item {
                    fragment.SmsTimer()
                }
            }
        }
    }
}
