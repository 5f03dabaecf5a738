/*
 * Renders a full-width animated sign button for an inquiry block and hands the given handler
 * straight to it.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.credit.R

/**
 * Контент кнопки подписания заявки
 *
 * @property onSignClicked - обработчик нажатия на кнопку
 */
@JvmInline
internal value class InquiryElementButtonContent(
    private val onSignClicked: () -> Unit,
) {
    /**
     * Runs only inside composition, because it reads the sign label from string resources.
     */
    @Composable
    operator fun invoke() {
        // Unlike the banner button, the handler goes in directly, with no wrapper or remember. The
        // 8 dp top padding keeps a gap above the button.
        AnimatedButton(
            text = stringResource(id = R.string.credits_sign),
            onClick = onSignClicked,
            buttonVariant = ButtonVariant.ALWAYS_WHITE,
            buttonSize = ButtonSize.SMALL,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            isAnimated = true,
        )
    }
}
