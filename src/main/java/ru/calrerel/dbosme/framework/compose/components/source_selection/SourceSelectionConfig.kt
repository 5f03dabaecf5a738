/*
 * Bundles the source selection display options into an immutable config with four presets. Only
 * Framed sets a frame and changes the dimensions. InForm keeps the end icon when disabled, and
 * Borderless differs from Default only by dropping the divider.
 */
package ru.calrerel.dbosme.framework.compose.components.source_selection

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

data class SourceSelectionConfig(
    val dimensions: SourceSelectionDimensions = SourceSelectionDimensions(),
    val frame: Frame? = null,
    val showDivider: Boolean = true,
    val hideEndIconWhenDisabled: Boolean = true,
) {
    companion object {
        val Default: SourceSelectionConfig = SourceSelectionConfig()

        /**
         * Default must stay declared above this line, because companion properties initialize in
         * order and Default would still be null if read earlier.
         */
        val Framed: SourceSelectionConfig = SourceSelectionConfig(
            dimensions = Default.dimensions.copy(minHeight = 76.dp, contentHorizontalPadding = 20.dp),
            frame = Frame(RoundedCornerShape(16.dp)),
            showDivider = false,
        )

        val InForm: SourceSelectionConfig = SourceSelectionConfig(
            hideEndIconWhenDisabled = false
        )

        val Borderless: SourceSelectionConfig = SourceSelectionConfig(showDivider = false)
    }
}
