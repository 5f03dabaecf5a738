/*
 * Identifies one recipient section: the organization, the intermediary bank or the destination
 * bank.
 */
package ru.calrerel.dbosme.swift.presentation.model

enum class RecipientSubject {
    ORGANIZATION,
    INTERMEDIARY_BANK,
    DESTINATION_BANK
}
