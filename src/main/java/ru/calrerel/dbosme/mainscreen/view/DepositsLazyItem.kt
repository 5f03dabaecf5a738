/*
 * Shows the deposits block in the main-screen list, and only while the state holds at least one
 * deposit. A remembered flag, first read from the view model, controls whether the block is
 * visible. An effect keyed on the deposits list runs DepositsVisibilityEffect with that flag each
 * time the list changes. The block appears by sliding in horizontally and fading in. The
 * fragment's scroll helper also runs whenever the block is composed.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel.MainViewState

class DepositsLazyItem(
    private val state: MainViewState,
    private val fragment: MainScreenFragment,
    private val listState: LazyListState,
    private val thisColumn: ColumnScope,
    private val horizontalPadding: Dp
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (state.depositsList.isNotEmpty()) {
            val density = LocalDensity.current
            // remember keeps the same MutableState across recompositions, so the view model's
            // depositsAnimationPassed value is read only on first composition. Later changes come
            // only through this state object.
            var depositsAnimationPassed = remember { mutableStateOf(fragment.viewModel.depositsAnimationPassed) }
            // The effect is cancelled and restarted whenever depositsList stops being equal to its
            // previous value, and it runs once on entry. The flag is passed so the effect can
            // change visibility.
            LaunchedEffect(key1 = state.depositsList) { DepositsVisibilityEffect(state, fragment, depositsAnimationPassed).animateDeposits() }

            fragment.ScrollToUpdatedBlock(state, listState)

            // Visibility follows the flag; a false value keeps the deposits content out of the
            // layout.
            thisColumn.AnimatedVisibility(
                visible = depositsAnimationPassed.value,
                enter = slideInHorizontally(initialOffsetX = remember(density) { DepositsTopSpacing(density) }) + fadeIn(initialAlpha = 0.3f),
                content = { DepositsItemContent(horizontalPadding, state, fragment)(this) }
            )
        }
    }

    companion object {

        // Accessors for the remembered "deposits animation passed" flag
        private var MutableState<Boolean>.animationPassed: Boolean
            get() = this.value
            set(value) {
                this.value = value
            }
    }
}
