/*
 * Keeps a spinner composable in a singleton, so every read returns the same lambda instead of
 * building a new one.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.Spinners

/**
 * Holds Compose lambdas used by GisGmpFieldRender.
 */
internal object GisGmpFieldRenderSingletons {
    /**
     * The 40dp start padding shifts the centre: on a 300dp-wide box the content spans 40 to 300,
     * so the spinner sits at 170dp, 20dp right of the box's middle.
     */
    val centeredSpinner: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp),
            contentAlignment = Alignment.Center,
        ) {
            Spinners.PreviewMediumAlt()
        }
    }
}
