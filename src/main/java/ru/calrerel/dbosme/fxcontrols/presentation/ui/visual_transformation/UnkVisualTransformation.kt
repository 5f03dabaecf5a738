/*
 * Configures the shared segment transformation for this input, passing a maximum length of 18, the
 * " / " delimiter and the positions 8, 12, 16 and 17.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui.visual_transformation

import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.SegmentsVisualTransformation

class UnkVisualTransformation : SegmentsVisualTransformation(
    maxLength = UNK_MAX_LENGTH,
    delimiter = UNK_DELIMITER,
    indicesAfterDelimiter = UNK_INDICES_AFTER_DELIMITER
) {

    companion object {
        const val UNK_DELIMITER = " / "
        const val UNK_MAX_LENGTH = 18
        val UNK_INDICES_AFTER_DELIMITER = listOf(8, 12, 16, 17)
    }
}
