/*
 * Marks the create-card list entry, keeping the inherited default ID and selection.
 */
package ru.calrerel.dbosme.corpcards.presentation.model

class CardCreateItem : ICardItem()
