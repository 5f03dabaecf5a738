/*
 * Turns an SDK operator into chat operator info, copying its name and avatar url and taking isBot
 * from the caller.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.backend.mellelor.message.BaseMessage
import ru.mellelor.android.sdk.Operator

internal fun Operator.toOperatorChatItem(isBot: Boolean): ChatBackend.OperatorInfo = BaseMessage.Operator(
    name = name,
    avatar = avatarUrl,
    isBot = isBot
)
