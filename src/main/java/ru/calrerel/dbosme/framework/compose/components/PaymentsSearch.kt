/*
 * Search state read by the screen: search mode shows the field, and a started search shows a hint.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.text.input.TextFieldValue

interface PaymentsSearch {
    val searchMode: Boolean
    val searchText: TextFieldValue
    val isSearchStarted: Boolean
    val onSearchChanged: (TextFieldValue) -> Unit
}
