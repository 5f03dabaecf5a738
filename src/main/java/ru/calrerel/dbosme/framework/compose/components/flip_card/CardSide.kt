/*
 * Gives each card face the Y rotation angle, in degrees, that FlipCard animates to.
 */
package ru.calrerel.dbosme.framework.compose.components.flip_card

sealed class CardSide(val angle: Float) {
    object Front : CardSide(0f)
    object Back : CardSide(180f)
}
