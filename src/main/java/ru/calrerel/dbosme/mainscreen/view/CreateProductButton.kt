/*
 * Draws a large, full-width primary AnimatedButton inside UiKitTheme, with an 8 dp gap above it.
 * The label comes from text, and each tap calls onCreateNewProductClick.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

@Composable
fun CreateProductButton(
    onCreateNewProductClick: () -> Unit,
    text: String
) {
    UiKitTheme {
        // Padding is applied only at the top, before fillMaxWidth, so it adds space above the
        // button without narrowing it.
        AnimatedButton(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            onClick = { onCreateNewProductClick() },
            text = text,
            heightState = ButtonSize.LARGE,
            buttonTypeState = ButtonVariant.PRIMARY
        )
    }
}
