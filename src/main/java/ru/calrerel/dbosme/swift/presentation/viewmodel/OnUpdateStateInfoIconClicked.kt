/*
 * Forwards each Info passed to it to SwiftSenderViewModel.onInfoIconClicked through delegation.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Info

private class OnUpdateStateInfoIconClicked(receiver: SwiftSenderViewModel) : (Info) -> Unit by receiver::onInfoIconClicked
