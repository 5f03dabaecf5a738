/*
 * Draws one onboarding pager page as a composable lambda called per page index. It splits the
 * screen in pixels into a left third and a right remainder, each trimmed by 96 dp at top and
 * bottom, and passes those rects to the gesture handler. A per-page isProcessed flag is shared by
 * the index-keyed effect, the gestures and the content's action callback.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo

class OnboardingScreenPageLambda(
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
    private val isLongPressed: MutableState<Boolean>,
    private val pagerState: PagerState,
    private val state: OnboardingViewModel.ViewState.PageContent,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : @Composable PagerScope.(Int) -> Unit {
    private companion object {
        /**
         * Hit test through Android RectF.contains, which counts the left and top edges as inside
         * but not the right and bottom ones.
         */
        fun containsPointer(rect: Rect, x: Float, y: Float): Boolean {
            return rect.toAndroidRectF().contains(x, y)
        }
    }

    @Composable
    override fun invoke(pagerScope: PagerScope, index: Int) {
        val density: Float = LocalDensity.current.density
        // Converts dp to pixels: 360 dp wide at density 2 gives 720 px.
        val screenWidth: Float = LocalConfiguration.current.screenWidthDp.times(density)
        val screenHeight: Float = LocalConfiguration.current.screenHeightDp.times(density)
        // One third of the width: 720 px gives 240, so the left rect spans 0 to 240 and the right
        // rect 240 to 720; at density 2, cutTop removes 192 px from the top and from the bottom.
        val firstFiftyPercent: Float = screenWidth.div(3)
        val cutTop: Float = density.times(96)
        val firstFiftyPercentSafe: Rect = Rect(
            0f,
            cutTop,
            firstFiftyPercent,
            screenHeight.minus(cutTop),
        )
        val secondFiftyPercentSafe: Rect = firstFiftyPercentSafe.copy(
            left = firstFiftyPercent,
            right = screenWidth,
        )

        // Remembered without a key, so the flag lasts as long as this page stays in composition.
        val isProcessed = remember { mutableStateOf(false)}

        // Restarts whenever index changes, and the previous run is cancelled.
        LaunchedEffect(key1 = index) {
            onboardingPageEffect(onInteract = onInteract, index = index, isProcessed = isProcessed)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    // Keyed on Unit, so this block does not restart on recomposition and keeps the
                    // values it captured at first launch.
                    onboardingPageGestures(
                        isLongPressed = isLongPressed,
                        isProcessed = isProcessed,
                        firstFiftyPercentSafe = firstFiftyPercentSafe,
                        pagerState = pagerState,
                        secondFiftyPercentSafe = secondFiftyPercentSafe,
                        state = state,
                        onInteract = onInteract,
                        scope = scope,
                    )


                },
            contentAlignment = Alignment.Center,
        ) {
            // The item at index must be an OnboardInfo, or the cast throws.
            PageContent(
                offerInfoModel = (state.list[index] as OnboardInfo).offerInfoModel,
                onAction = remember(onInteract) {
                    // Kept by remember(onInteract) until onInteract changes, whereas onButtonClick
                    // is rebuilt on every recomposition.
                    onboardingPageInteraction(onInteract = onInteract,isProcessed = isProcessed)
                },
                scaffoldState = remember(scaffoldState,) {
                    onboardingScaffoldEffect(scaffoldState,)
                },
                onButtonClick = onboardingPageCallbacks( onInteract = onInteract, index = index,    pagerState = pagerState,state = state,scope = scope  ),
                onLongPressed = remember(onInteract) {
                    onboardingPageLongPress(onInteract,)
                }
            )
        }
    }
}
