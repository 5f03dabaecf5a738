/*
 * Holds one composable lambda that shows the large alternate spinner preview.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal object ComposableSingletons {
  internal val largeSpinner: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
  }
}
