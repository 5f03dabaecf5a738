/*
 * Shows the information text in the neutral 14sp style.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Holds only the text. Any card container is supplied by the caller.
 */
internal class InformationCardContent(private val informationText: String) {

    @Composable
    operator fun invoke() {
        // The padding of 12dp vertical and 16dp horizontal insets the text inside whatever
        // surrounds it.
        Text(
                informationText,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral100,
                modifier = Modifier.padding(vertical = 12.dp, horizontal = 16.dp)
        )
    }
}
