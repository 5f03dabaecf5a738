/*
 * Holds the reply button picked on a completed keyboard, emitted by MessageHandler as that
 * keyboard's button action state.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.backend.mellelor.message.ButtonsMessage

internal class ButtonSelection(
    override val selected: ButtonsMessage.ReplyButton
) : ChatBackend.ChatItem.ButtonsItem.ButtonAction.ButtonSelection
