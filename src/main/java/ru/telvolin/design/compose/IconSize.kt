/*
 * Three fixed icon sizes, each carrying a Dp value read through size.
 */
package ru.telvolin.design.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class IconSize(val size: Dp) {
    SMALL(16.dp),
    MEDIUM(24.dp),
    LARGE(44.dp);
}
