/*
 * Holds the button variants for a result screen's action and navigation buttons.
 */
package ru.calrerel.dbosme.framework.compose.components

import ru.telvolin.design.compose.enums.ButtonVariant

data class ResultScreenButtonTypes(
    val actionButtonType: ButtonVariant,
    val navigationButtonType: ButtonVariant,
)
