/*
 * Composable for the open-account banner. It draws a full-width, large, primary button placed 16
 * dp below the content above it, and sends Interaction.OnOpenAccountClicked to onInteract when
 * tapped. Its label comes from the payment_no_accounts_button string of the framework module's
 * resources.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Interaction
import ru.calrerel.dbosme.framework.R

class OpenAccountBannerContent(
    private val onInteract: (Interaction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        AnimatedButton(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(top = 16.dp),
            onClick = remember(onInteract) {
                { onInteract(Interaction.OnOpenAccountClicked) }
            },
            text = stringResource(id = R.string.payment_no_accounts_button),
            heightState = ButtonSize.LARGE,
            buttonTypeState = ButtonVariant.PRIMARY,
        )
    }
}
