package ru.telvolin.money.components.chat.api

/**
 * Unlike OperatorInfo, this has isBot and no typing flag.
 */
data class Operator(
    val name: String?,
    val avatar: String?,
    val isBot: Boolean
)
