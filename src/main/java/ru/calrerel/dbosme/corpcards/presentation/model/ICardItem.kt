/*
 * Sealed base for card list entries that defaults cardId to CREATE_CARD_ID and selection to false.
 */
package ru.calrerel.dbosme.corpcards.presentation.model

sealed class ICardItem {
    open val cardId: String = CREATE_CARD_ID

    open var isSelected: Boolean = false
}
