/*
 * Calling it with no arguments runs loadData on the given SwiftSenderViewModel.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private class OnUpdateStateLoadData(receiver: SwiftSenderViewModel): () -> Unit by receiver::loadData
