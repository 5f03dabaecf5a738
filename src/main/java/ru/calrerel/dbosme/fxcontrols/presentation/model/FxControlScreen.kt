/*
 * Screens of the currency control flow, from the list to documents.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

enum class FxControlScreen {
    CONTRACTS_LIST,
    ADD_CONTRACT,
    CONTRACT_DETAILS,
    DOCUMENTS,
}
