/*
 * Tracks which face of a flip card is up and toggles it between Front and Back.
 */
package ru.calrerel.dbosme.framework.compose.components.flip_card

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class FlipCardState(initialSide: CardSide) {

    /**
     * Backed by Compose state, so composables reading it recompose after each flip; only flipCard
     * writes it.
     */
    var cardSide by mutableStateOf(initialSide)
        private set

    fun flipCard() {
        cardSide = when (cardSide) {
            CardSide.Front -> CardSide.Back
            CardSide.Back -> CardSide.Front
        }
    }

}
