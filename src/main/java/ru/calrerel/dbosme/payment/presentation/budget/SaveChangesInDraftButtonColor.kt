/*
 * Supplies the color of the save-changes-in-draft button from the current MaterialTheme's colors,
 * so it follows the surrounding theme.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ru.calrerel.dbosme.framework.compose.theme.colorBlue100

internal val saveChangesInDraftButtonColor: @Composable () -> Color = {
    MaterialTheme.colors.colorBlue100
}
