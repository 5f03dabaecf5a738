/*
 * Sets the shared isLongPressed flag on a long press and ignores the press position;
 * AwaitReleaseAction clears it again.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class LongPressAction(
    private val isLongPressed: MutableState<Boolean>,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        isLongPressed.value = true
    }
}
