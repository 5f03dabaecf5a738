/*
 * Creates a FlipCardState kept across recompositions, starting on the given side.
 */
package ru.calrerel.dbosme.framework.compose.components.flip_card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberFlipCardState(
    side: CardSide = CardSide.Front
): FlipCardState = remember {
    // remember has no keys, so a different side passed on later recompositions is ignored.
    FlipCardState(
        side
    )
}

private const val FRONT_ANGLE = 0f
private const val BACK_ANGLE = 180f
