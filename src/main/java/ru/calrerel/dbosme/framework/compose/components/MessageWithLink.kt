/*
 * Message whose link is passed in directly and defaults to none.
 */
package ru.calrerel.dbosme.framework.compose.components

data class MessageWithLink(
    override val text: String,
    override val link: Link? = null
) : IMessageWithLink
