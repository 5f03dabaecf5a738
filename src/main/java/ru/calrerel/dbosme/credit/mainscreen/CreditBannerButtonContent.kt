/*
 * Draws the small primary animated button on the credit offer banner. Its clicks reach the
 * caller's sign handler through a CreditBannerButtonClick wrapper.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.credit.R

/**
 * Контент кнопки, предлагающей оформление продукта
 */
@JvmInline
internal value class CreditBannerButtonContent(
    private val onSignClick: () -> Unit,
) {
    /**
     * Runs only inside composition, because it reads a string resource and calls remember.
     */
    @Composable
    operator fun invoke() {
        // The wrapper is remembered with onSignClick as its key. The same click instance is reused
        // across recompositions and is rebuilt only when the handler changes.
        AnimatedButton(
            text = stringResource(id = R.string.credits_offer_banner_button),
            onClick = remember(onSignClick) { CreditBannerButtonClick(onSignClick) },
            buttonVariant = ButtonVariant.PRIMARY,
            buttonSize = ButtonSize.SMALL,
            contentPadding = PaddingValues(horizontal = 10.dp),
        )
    }
}
