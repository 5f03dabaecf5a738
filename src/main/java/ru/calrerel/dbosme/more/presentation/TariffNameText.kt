/*
 * Draws a tariff's name as a single Text styled with the theme's colorNeutral100 colour and
 * text_M_14_Regular typography.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

internal class TariffNameText(
    private val tariffModel: TariffModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = tariffModel.name.orEmpty(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}
