/*
 * Forwards each TextFieldValue passed to it to SwiftSenderViewModel.onPurposeOfPaymentTextChanged,
 * the handler for purpose-of-payment text.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

private class OnUpdateStatePurposeTextChanged(receiver: SwiftSenderViewModel): (TextFieldValue) -> Unit by receiver::onPurposeOfPaymentTextChanged
