/*
 * Search is either off, or on with the typed text and an error flag.
 */
package ru.calrerel.dbosme.accounts.viewmodel

sealed class SearchMode{
    object SearchDisabled: SearchMode()
    data class SearchEnabled(
        val userInput: String,
        val isShowTextError: Boolean
    ) : SearchMode()
}
