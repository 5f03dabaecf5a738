/*
 * Installs tap detection on a pointer input scope and routes each gesture to an action object. A
 * long press sets isLongPressed. Every press waits for release or cancellation and then clears
 * that flag. A completed tap goes to TapAction. Both flags, the pager and the scope come from the
 * caller and are shared with these actions.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class TapGestureHandler(
    private val isLongPressed: MutableState<Boolean>,
    private val isUrlClicked: MutableState<Boolean>,
    private val leftRect: Rect,
    private val pagerState: PagerState,
    private val rightRect: Rect,
    private val state: OnboardingViewModel.ViewState.PageContent,
    private val onInteract: (OnboardingViewModel.Interaction) -> Unit,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(pointerScope: PointerInputScope) {
        // The actions are built on each invoke, so they use the rectangles and page state given to
        // this handler.
        val awaitReleaseAction = AwaitReleaseAction(isLongPressed)
        val tapAction =
            TapAction(
                isUrlClicked,
                leftRect,
                pagerState,
                rightRect,
                state,
                onInteract,
                scope,
            )

        // onDoubleTap is null, so detectTapGestures reports a tap without waiting to see if a
        // second tap follows.
        pointerScope.detectTapGestures(
            onDoubleTap = null,
            onLongPress = LongPressAction(isLongPressed),
            onPress = { offset -> awaitReleaseAction(this, offset) },
            onTap = tapAction
        )
    }
}
