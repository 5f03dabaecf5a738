/*
 * Like the padded variant but with no padding: draws the first element of a dictionary entry's
 * description in the neutral color.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.select.api.domain.DictionaryModel

internal class PaymentDescriptionText(
    private val model: DictionaryModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An empty description renders nothing, so callers get no empty Text placeholder in the
        // layout.
        model.description.firstOrNull()?.let { value ->
            Text(
                text = value,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }
}
