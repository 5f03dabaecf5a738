/*
 * Exposes a reusable composable lambda that draws a ButtonCell3 with the right-arrow icon and 16
 * dp padding. The caller supplies the state, type and size, and the lambda passes an empty
 * trailing lambda.
 */
package ru.calrerel.dbosme.framework.compose.components.button_cell

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R

object ComposableSingletonsButtonCell3Kt {

    /**
     * Declared as an internal var, so code in the same module can replace the lambda.
     */
    internal var arrowButtonCell: @Composable (ButtonCell3.ButtonState, ButtonCell3.ButtonType, ButtonCell3.ButtonSize) -> Unit =
        { buttonState, buttonType, buttonSize ->
            ButtonCell3(
                iconResId = R.drawable.ic_arrow_right,
                modifier = Modifier.padding(16.dp),
                state = buttonState,
                type = buttonType,
                size = buttonSize
            ) { }
        }

}
