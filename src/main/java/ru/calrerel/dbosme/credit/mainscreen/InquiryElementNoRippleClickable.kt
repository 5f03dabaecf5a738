package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Клик без ripple-эффекта по блоку с заявкой
 *
 * @property enabled - признак доступности
 * @property onClick - лямбда, которая будет вызвана после клика
 */
class InquiryElementNoRippleClickable(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    /**
     * composed keeps a separate remembered MutableInteractionSource per modified element.
     */
    operator fun invoke(modifier: Modifier): Modifier =
        modifier.composed {
            // With indication = null no ripple is drawn; enabled = false ignores clicks.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = InquiryElementClick(onClick),
            )
        }
}
