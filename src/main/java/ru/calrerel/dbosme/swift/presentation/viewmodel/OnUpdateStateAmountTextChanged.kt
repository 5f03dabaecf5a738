/*
 * Forwards each TextFieldValue passed to it to SwiftSenderViewModel.onAmountTextChanged through
 * delegation.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

private class OnUpdateStateAmountTextChanged(receiver: SwiftSenderViewModel) : (TextFieldValue) -> Unit by receiver::onAmountTextChanged
