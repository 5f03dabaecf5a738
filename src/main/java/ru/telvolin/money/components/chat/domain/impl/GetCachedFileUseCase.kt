/*
 * Serves ChatSingleApi by passing the URL to the repository's fetchHistory and returning its Maybe
 * of a File unchanged.
 */
package ru.telvolin.money.components.chat.domain.impl

import io.reactivex.Maybe
import java.io.File
import ru.telvolin.money.components.chat.data.api.ChatApi2
import ru.telvolin.money.components.chat.domain.api.ChatSingleApi

internal class GetCachedFileUseCase(val fileRepository: ChatApi2) : ChatSingleApi {

    override fun loadMessages(url: String): Maybe<File> {
        return fileRepository.fetchHistory(url)
    }
}
