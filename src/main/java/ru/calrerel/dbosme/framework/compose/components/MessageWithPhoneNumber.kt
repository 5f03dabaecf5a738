/*
 * Message whose link is built from its own text: a phone number that PhoneNumberUtil finds becomes
 * the link text, tied to the click callback.
 */
package ru.calrerel.dbosme.framework.compose.components

import ru.calrerel.dbosme.framework.utils.PhoneNumberUtil

data class MessageWithPhoneNumber(
    override val text: String,
    private val onPhoneNumberClicked: (String) -> Unit
) : IMessageWithLink {
    /**
     * Null when no number is found; as a body property it is left out of equals and hashCode.
     */
    override val link: Link? = PhoneNumberUtil.extractPhoneNumber(text)?.let {
        Link(it, onPhoneNumberClicked)
    }
}
