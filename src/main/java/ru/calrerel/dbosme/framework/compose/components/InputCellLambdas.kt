/*
 * Provides two identical composable lambdas for input cells, each only calling
 * Spinners.PreviewMediumAlt.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal val InputCellLambda1 = @Composable {
    Spinners.PreviewMediumAlt()
}

internal val InputCellLambda2 = @Composable {
    Spinners.PreviewMediumAlt()
}
