/*
 * Visitor whose id and non-null contact fields are signed into each new session.
 */
package ru.telvolin.money.components.chat.backend.mellelor

sealed class ChatUser {
    data class Fields(
        val id: String,
        val name: String? = null,
        val phone: String? = null,
        var email: String? = null,
        var info: String? = null,
    ) : ChatUser()
}
