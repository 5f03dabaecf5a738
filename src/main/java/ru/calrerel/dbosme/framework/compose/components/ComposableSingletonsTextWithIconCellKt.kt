/*
 * Holds a preview lambda that renders TextWithIconCell with sample text and a no-op click handler.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextWithIconCellKt {
  internal val textWithIconCellPreview: @Composable () -> Unit = {
        TextWithIconCell(text = "Изменить ПИН-код", onClick = {})
  }
}
