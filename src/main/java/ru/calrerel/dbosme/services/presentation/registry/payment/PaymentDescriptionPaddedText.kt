/*
 * Shows the first description element of a dictionary entry with 4 dp of space above and 8 dp
 * below, in the neutral color and medium regular text style.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class PaymentDescriptionPaddedText(
    private val model: DictionaryModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the first element is used. When the description is empty, no Text is emitted at
        // all, so the padding is not applied either and takes no space.
        model.description.firstOrNull()?.let { value ->
            Text(
                text = value,
                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }
}
