/*
 * Builds a ChatWidget around a chat backend: wrapBackend maps a pending backend Single into a
 * widget, and createPresenter wires together the presenter, view factory, preferences and purge
 * use case. One ChatApi2 instance is shared by the file-reading, file-downloading and purge use
 * cases, and the same preferences object goes to the presenter, the view factory and the widget.
 */
package ru.telvolin.money.components.chat.api

import android.content.Context
import io.reactivex.Single
import ru.telvolin.money.components.chat.data.api.ChatApi2
import ru.telvolin.money.components.chat.data.impl.CachedFileRepository
import ru.telvolin.money.components.chat.domain.impl.ChatPurgeUseCase
import ru.telvolin.money.components.chat.domain.impl.DownloadFileUseCase
import ru.telvolin.money.components.chat.domain.impl.GetCachedFileUseCase
import ru.telvolin.money.components.chat.presentation.ChatWidget
import ru.telvolin.money.components.chat.presentation.impl.presenter.ChatPresenterImpl
import ru.telvolin.money.components.chat.presentation.impl.view.ChatRenderer
import ru.telvolin.money.components.chat.presentation.impl.view.ChatViewFactory

object ChatComponentFactory {

    /**
     * No widget is built until the backend Single succeeds, and a backend error passes through map
     * unchanged. Each emitted backend gets a new CachedFileRepository.
     */
    fun wrapBackend(
        context: Context,
        backend: Single<ChatBackend>,
        persistentStorageService: ChatPreferences,
        renderer: ChatRenderer
    ): Single<ChatWidget> = backend
        .map { chat ->
            createPresenter(
                context = context,
                chat = chat,
                persistentStorageService = persistentStorageService,
                chatApi = CachedFileRepository(context),
                renderer = renderer
            )
        }

    fun createPresenter(
        context: Context,
        chat: ChatBackend,
        persistentStorageService: ChatPreferences,
        chatApi: ChatApi2,
        renderer: ChatRenderer
    ) = ChatWidget(
        chat = chat,
        presenter = ChatPresenterImpl(
            persistentStorageService = persistentStorageService,
            readFileUseCase = GetCachedFileUseCase(chatApi),
            loadFileUseCase = DownloadFileUseCase(chatApi)
        ),
        viewController = ChatViewFactory(
            context = context,
            persistentStorageService = persistentStorageService,
            renderer = renderer
        ),
        persistentStorageService = persistentStorageService,
        purgeUseCase = ChatPurgeUseCase(chatApi, chat)
    )
}
