package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Клик без ripple-эффекта по кнопке закрытия баннера
 *
 * @property enabled - признак доступности
 * @property onCloseClick - лямбда, которая будет вызвана после клика
 */
internal class CreditBannerNoRippleClickable(
    private val enabled: Boolean,
    private val onCloseClick: () -> Unit,
) {
    /**
     * composed gives each modified element its own remembered MutableInteractionSource.
     */
    operator fun invoke(modifier: Modifier): Modifier =
        modifier.composed {
            // indication = null drops the ripple; enabled = false still blocks clicks from
            // reaching onCloseClick.
            clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = CreditBannerCloseClick(onCloseClick),
            )
        }
}
