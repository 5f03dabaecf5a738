/*
 * Forwards each Sender passed to it to SwiftSenderViewModel.onSenderRequisitesUpdated, the handler
 * for sender requisites.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Sender

private class OnUpdateStateSenderRequisitesUpdated(receiver: SwiftSenderViewModel): (Sender) -> Unit by receiver::onSenderRequisitesUpdated
