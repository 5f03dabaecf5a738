/*
 * Serves ChatStreamApi by passing the URL straight to the repository's observeMessages and
 * returning its Float stream unchanged.
 */
package ru.telvolin.money.components.chat.domain.impl

import io.reactivex.Flowable
import ru.telvolin.money.components.chat.data.api.ChatApi2
import ru.telvolin.money.components.chat.domain.api.ChatStreamApi

internal class DownloadFileUseCase(val fileRepository: ChatApi2) : ChatStreamApi {

    override fun streamMessages(url: String): Flowable<Float> {
        return fileRepository.observeMessages(url)
    }
}
