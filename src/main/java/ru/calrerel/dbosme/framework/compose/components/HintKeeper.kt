/*
 * Pairs a hint with a text field value and a single-line hint flag.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.ui.text.input.TextFieldValue

data class HintKeeper(val hint: String, val textFieldValue: TextFieldValue, val hintSingleLine: Boolean = false)
