/*
 * Wraps the design kit's AnimatedButton with the medium height and the primary variant fixed, so
 * callers choose only the title, the modifier and the click handler.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * The design kit's primary button in its medium height.
 */
@Composable
fun PrimaryButtonMedium(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    AnimatedButton(
        modifier = modifier,
        onClick = onClick,
        text = title,
        heightState = ButtonSize.MEDIUM,
        buttonTypeState = ButtonVariant.PRIMARY
    )
}
