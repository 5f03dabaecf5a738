/*
 * Fixed dp sizes for the radio button indicator, visible only inside this module.
 */
package ru.calrerel.dbosme.framework.compose.components.radio_group

import androidx.compose.ui.unit.dp

internal object RadioButtonIndicatorParams {
    val size = 24.dp
    val extraDotRadius = 5.dp
}
