/*
 * Turns each file-load action into a download, then a read, then a display of the file. For a
 * FileItem, the stream from loadFileUseCase is cached and handed to the view in StartFileLoading.
 * A matching CancelFileLoading or a stream error sends UpdateFileState and sets a canceled flag.
 * Only when streaming ends with that flag unset is the file read and FinishFileLoading sent.
 * ShowFileContent then follows while the largest scroll offset since the start stays below 50.
 */
package ru.telvolin.money.components.chat.presentation.impl.presenter

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import kotlin.math.abs
import kotlin.math.max
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.domain.api.ChatSingleApi
import ru.telvolin.money.components.chat.domain.api.ChatStreamApi
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatCommand
import ru.telvolin.money.components.chat.presentation.impl.viewstate.ChatPresenter
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileItem

/** Name of the file, or the last segment of its url without the query when no name is given. */
internal fun ChatBackend.Attachment.FileAttachment.fileName(): String =
    name ?: url
        .substringAfterLast("/")
        .substringBefore('?')

/**
 * switchMap disposes the previous file's cancel, loading and scroll subscriptions when a new
 * LoadFile arrives.
 */
internal fun Observable<ChatView.Action.LoadFile>.loadFileIntents(
    viewState: ChatPresenter,
    intents: Observable<ChatView.Action>,
    readFileUseCase: ChatSingleApi,
    loadFileUseCase: ChatStreamApi
) = this
    .map { it.content }
    .ofType<FileItem>()
    .switchMap { content ->
        val loadingProgress = loadFileUseCase.streamMessages(content.url).cache()

        // One flag per load: the cancel and error handlers set it, and the callable reads it after
        // streaming ends.
        var canceled = false
        // Because the stream is cached, the view and the loading chain below share one upstream
        // subscription.
        viewState.send(ChatCommand.StartFileLoading(content, loadingProgress))

        val cancel = intents
            .ofType<ChatView.Action.CancelFileLoading>()
            .filter { it.content.url == content.url }
            .doOnNext {
                viewState.send(ChatCommand.UpdateFileState(content))
                canceled = true
            }

        // takeUntil ends the stream normally on cancel, so only the flag keeps the file from being
        // read.
        val loading = loadingProgress
            .toObservable()
            .takeUntil(cancel)
            .doOnError {
                // onErrorComplete lets the chain reach the callable after this, so setting the
                // flag here is what skips the read.
                viewState.send(ChatCommand.UpdateFileState(content))
                canceled = true
            }
            .ignoreElements()
            .onErrorComplete()
            // Stays empty when loading was canceled or failed, so the file is not read
            .andThen(Maybe.fromCallable<Boolean> { if (canceled) null else canceled })
            .flatMap { readFileUseCase.loadMessages(content.url) }
            .doOnSuccess {
                viewState.send(ChatCommand.FinishFileLoading(content, it))
            }
            .toObservable()

        // Largest absolute scroll offset since loading started
        val scroll = intents
            .ofType<ChatView.Action.Scroll>()
            .filter { it.delta != 0 }
            .scan(0) { dy, scrollIntent -> dy + scrollIntent.delta }
            .scan(0) { maxY, y -> max(maxY, abs(y)) }

        // scroll emits its seed 0 at once, so content shows right after the read. Deltas 30 and
        // -60 give sums 30 and -30 and a max of 30, so content shows. Deltas 40 and 20 give a max
        // of 60, and it stays hidden from then on because the max never shrinks.
        Observables.combineLatest(loading, scroll)
            .filter { (_, dy) -> abs(dy) < 50 }
            .doOnNext { (file, _) -> viewState.send(ChatCommand.ShowFileContent(content, file, content.fileName())) }
    }
