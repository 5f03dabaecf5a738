/*
 * Payloads a message can carry: plain text, a file with URL and size, or an image with URL,
 * dimensions and an optional thumbnail; data-class equality compares every field.
 */
package ru.telvolin.money.components.chat.api

sealed class MessageContent {

    data class Text(
            val text: String
    ) : MessageContent()

    data class File(
        val name: String?,
        val url: String,
        val type: String?,
        val size: Long
    ) : MessageContent()

    data class Image(
        val name: String?,
        val url: String,
        val width: Int,
        val height: Int,
        val thumbUrl: String?
    ) : MessageContent()

}
