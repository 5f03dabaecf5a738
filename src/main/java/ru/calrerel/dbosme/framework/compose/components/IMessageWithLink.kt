/*
 * Contract for a message text with an optional clickable link.
 */
package ru.calrerel.dbosme.framework.compose.components

interface IMessageWithLink {
    val text: String
    val link: Link?
}
