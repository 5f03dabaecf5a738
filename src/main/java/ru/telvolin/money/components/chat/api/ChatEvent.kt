/*
 * Chat timeline events: operator assignment with an optional operator, an empty placeholder,
 * incoming and outgoing messages with dated content lists, and dated button events.
 */
package ru.telvolin.money.components.chat.api

import org.threeten.bp.LocalDateTime

sealed class ChatEvent {

    data class Assigned(val operator: Operator?) : ChatEvent()

    object EmptyEvent : ChatEvent()

    data class Incoming(
            val date: LocalDateTime,
            val content: List<MessageContent>
    ) : ChatEvent()

    data class Outgoing(
            val date: LocalDateTime,
            val content: List<MessageContent>
    ) : ChatEvent()

    data class Buttons(
            val date: LocalDateTime
    ) : ChatEvent()

}
