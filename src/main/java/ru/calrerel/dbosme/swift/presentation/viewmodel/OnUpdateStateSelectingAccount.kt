/*
 * Calling it with no arguments runs onSelectingAccount on the given SwiftSenderViewModel.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private class OnUpdateStateSelectingAccount(receiver: SwiftSenderViewModel): () -> Unit by receiver::onSelectingAccount
