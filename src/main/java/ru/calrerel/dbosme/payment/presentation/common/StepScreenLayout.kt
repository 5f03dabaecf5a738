/*
 * Draws one payment step as a vertically scrolling column: the step's visible fields in list
 * order, then its first button and, if present, a second one. Field visibility and the button
 * flags are read through their value holders on each composition.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

@Composable
fun FieldsRender(list: List<FieldPayment<*>>) {
    list.forEach {
        // Hidden fields are skipped, not drawn empty, so they take no space in the column.
        if (it.isVisible.value) {
            it.Render()
        }
    }
}

@Composable
private fun Render(button: PaymentButton) {
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // onClick lambda.
    val context = LocalContext.current
    UiKitTheme {
        // On click, touch events are first disabled for a delay if the context implements
        // TouchEventDisabler (otherwise the safe cast gives null), and then the button's action
        // runs with the button itself as its argument.
        AnimatedButton(
            modifier = Modifier
                .padding(button.paddingValues)
                .fillMaxWidth(),
            text = stringResource(id = button.textRes),
            color = button.getTextColor?.invoke(),
            heightState = button.heightState,
            buttonTypeState = button.type,
            enabled = button.isEnabled.value,
            enabledState = if (button.isPerforming.value) {
                EnabledState.ENABLED
            } else {
                EnabledState.DISABLED
            },
            onClick = {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                button.action.invoke(button)
            }
        )
    }
}

@Composable
fun StepScreen(step: PaymentStep) {
    // Scroll comes before padding, so the padding lies inside the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 12.dp),
    ) {
        FieldsRender(
            list = step.fields
        )
        Render(step.firstPaymentButton)
        // A step may have no second button, and then nothing more is drawn.
        step.secondPaymentButton?.let { Render(it) }
    }
}
