package ru.telvolin.money.components.chat.api

/**
 * The operator as ChatEvent.Assigned reports it, copied from the backend's OperatorInfo.
 */
data class Operator(
    val name: String?,
    val avatar: String?,
    val isBot: Boolean
)
