/*
 * Forwards each Account passed to it to SwiftSenderViewModel.onAccountSelected through delegation.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Account

private class OnUpdateStateAccountSelected(receiver: SwiftSenderViewModel) : (Account) -> Unit by receiver::onAccountSelected
