/*
 * Holds a preview lambda that renders TextWithIconAndDescriptionCell with sample text, a
 * description and a no-op click handler.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextWithIconAndDescriptionKt {
  internal val textWithIconAndDescriptionPreview: @Composable () -> Unit = {
        TextWithIconAndDescriptionCell(text = "Настроить автопополнение", description
            = "Выкл.", onClick = {})
  }
}
