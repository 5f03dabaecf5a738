package ru.telvolin.design.compose.enums

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size and corner radius of the Compose IconButton.
 */
enum class IconButtonSize(val size: Dp, val cornerRadius: Dp) {
    SMALL(32.dp, 8.dp),
}
