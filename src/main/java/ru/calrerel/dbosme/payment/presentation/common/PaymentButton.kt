/*
 * Describes one payment button: its padding, style, label resource, size and click action. Its
 * performing and enabled flags are Compose MutableState, starting as false and true, so changing
 * them redraws whatever reads them. The action receives the button itself, which lets a handler
 * flip the button's own flags.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

class PaymentButton(
    val paddingValues: PaddingValues,
    val type: ButtonVariant,
    val textRes: Int,
    val getTextColor: (@Composable () -> Color)? = null,
    val heightState: ButtonSize = ButtonSize.LARGE,
    val isPerforming: MutableState<Boolean> = mutableStateOf(value = false),
    val isEnabled: MutableState<Boolean> = mutableStateOf(value = true),
    val action: (PaymentButton) -> Unit
)
