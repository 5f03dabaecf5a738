/*
 * Pairs a target screen with a reverse-animation flag, off by default.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

data class ScreenTransition(
    val screen: FxControlScreen,
    val reverseAnimation: Boolean = false
)
