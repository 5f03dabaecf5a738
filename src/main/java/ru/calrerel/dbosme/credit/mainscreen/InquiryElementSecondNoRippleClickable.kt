package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Клик без ripple-эффекта по второму кликабельному участку блока с заявкой
 *
 * @property enabled - признак доступности
 * @property onClick - лямбда, которая будет вызвана после клика
 */
class InquiryElementSecondNoRippleClickable(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    /**
     * composed keeps a separate remembered MutableInteractionSource per modified element.
     */
    operator fun invoke(modifier: Modifier): Modifier =
        modifier.composed {
            // No ripple, since indication = null; enabled = false stops onClick from being called.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = InquiryElementSecondClick(onClick),
            )
        }
}
