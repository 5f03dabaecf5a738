/*
 * Bundles a file repository and a chat backend as a ChatMarker; the class defines no behaviour of
 * its own.
 */
package ru.telvolin.money.components.chat.domain.impl

import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.data.api.ChatApi2
import ru.telvolin.money.components.chat.domain.api.ChatMarker

internal class ChatPurgeUseCase(
        val fileRepository: ChatApi2,
        val chat: ChatBackend) : ChatMarker
