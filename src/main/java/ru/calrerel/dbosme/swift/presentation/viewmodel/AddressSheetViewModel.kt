/*
 * Holds the city and street-and-house text in Compose state. Both fields start empty, writing
 * either one recomposes its readers, and as a ViewModel both survive configuration changes.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel

class AddressSheetViewModel constructor() : ViewModel() {
    var city by mutableStateOf(TextFieldValue(""))
    var streetAndHouse by mutableStateOf(TextFieldValue(""))
}
