/*
 * Draws the screen's footer as a full-width, large, primary send button. The class is a function
 * object, so an instance can be passed wherever a composable lambda is expected. Clicks forward
 * OnSendButtonClicked to the supplied callback, and the enabled flag is read from the Content
 * state given at construction.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

internal class FooterContent(
    private val onInteract: (RegistryCreatedInfoViewModel.Interaction) -> Unit,
    private val state: RegistryCreatedInfoViewModel.ViewState.Content
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AnimatedButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            onClick = { onInteract(RegistryCreatedInfoViewModel.Interaction.OnSendButtonClicked) },
            heightState = ButtonSize.LARGE,
            buttonTypeState = ButtonVariant.PRIMARY,
            enabled = state.isSendButtonEnabled,
            text = stringResource(ru.calrerel.dbosme.framework.R.string.framework_action_send)
        )
    }
}
