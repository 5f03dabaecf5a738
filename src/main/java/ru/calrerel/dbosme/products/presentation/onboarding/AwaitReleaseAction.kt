package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class AwaitReleaseAction(private val isLongPressed: MutableState<Boolean>) {

    suspend operator fun invoke(scope: PressGestureScope, offset: Offset) {
        // tryAwaitRelease returns false when the gesture is cancelled; the long-press flag
        // is reset either way.
        scope.tryAwaitRelease()
        isLongPressed.value = false
    }
}
