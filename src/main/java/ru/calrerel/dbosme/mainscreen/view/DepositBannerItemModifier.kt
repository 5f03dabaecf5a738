/*
 * Makes a deposit banner item clickable with no indication and routes each click through
 * DepositBannerItemClick to onClick. composed lets remember keep one interaction source per
 * element.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.depositBannerItemModifier(
    enabled: Boolean,
    onClick: () -> Unit
) = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = DepositBannerItemClick(onClick)
    )
}
