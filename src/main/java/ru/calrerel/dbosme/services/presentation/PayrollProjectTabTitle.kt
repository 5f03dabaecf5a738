/*
 * Shows a tab label from a string resource id, in neutral100 when selected and neutral400
 * otherwise, using the text_L_17_Medium style. It is a ColumnScope extension, so it can only be
 * called inside a Column.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium

@Composable
private fun ColumnScope.PayrollProjectTabTitle(
    text: Int,
    isSelected: Boolean
) {
    Text(
        text = (stringResource(id = (text))),
        color = if (isSelected) {
            MaterialTheme.colors.colorNeutral100
        } else {
            MaterialTheme.colors.colorNeutral400
        },
        style = MaterialTheme.typography.text_L_17_Medium
    )
}
