/*
 * Forwards each Boolean passed to it to SwiftSenderViewModel.onPaymentCodeSelecting through
 * delegation.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private class OnUpdateStatePaymentCodeSelecting(receiver: SwiftSenderViewModel) : (Boolean) -> Unit by receiver::onPaymentCodeSelecting
