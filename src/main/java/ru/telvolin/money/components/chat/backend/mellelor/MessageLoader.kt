/*
 * Loads chat history in pages from the SDK message tracker and publishes each page as mapped chat
 * items. Each load request is zipped with a continuation signal, so it waits until the previous
 * page is fully delivered. The first page uses getLastMessages and later pages use
 * getNextMessages. The streams are PublishSubjects, so observers must subscribe before loading to
 * see pages.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import io.reactivex.Completable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.backend.mellelor.message.BaseMessage
import ru.mellelor.android.sdk.Message
import ru.mellelor.android.sdk.MessageTracker

internal class MessageLoader(
    messageHandler: MessageHandler,
    private val tracker: (MessageTracker.() -> Unit) -> Unit
) : ChatBackend.ChatSession {

    private val messages = PublishSubject.create<List<ChatBackend.ChatItem>>()
    val messageLists: PublishSubject<List<Message>> = PublishSubject.create()
    private val loadRequests = PublishSubject.create<Int>()
    private val continuations = PublishSubject.create<Unit>()
    private var loading = false

    /**
     * An empty list means the history has ended and completes all three streams.
     */
    private val callbackFactory = { count: Int ->
        MessageTracker.GetMessagesCallback { messageList ->
            if (messageList.isEmpty()) {
                messageLists.onComplete()
                messages.onComplete()
                loadRequests.onComplete()
            } else {
                messageLists.onNext(messageList)
                messageList.mapNotNull { messageHandler.getItem(it) }.run {
                    when {
                        // A page with nothing mappable is requested again at the full count.
                        isEmpty() -> requestMessages(count)

                        else -> {
                            // Short pages are topped up: with count 20 and 15 mappable items, 15
                            // are emitted and 5 more are requested. Only a full page signals a
                            // continuation, which releases the next queued request.
                            messages.onNext(this)
                            (count - size)
                                .takeIf { it > 0 }
                                ?.let(::requestMessages)
                                ?: continuations.onNext(Unit)
                        }
                    }
                }
            }
        }
    }

    // A new load request is only handled after the previous page has been delivered
    private val loadingTasks = loadRequests
        .zipWith(
            continuations.startWith(Unit),
            BiFunction<Int, Unit, Int> { count, _ -> count }
        )
        .subscribe { count ->
            if (loading) {
                requestMessages(count)
            } else {
                loading = true
                tracker {
                    getLastMessages(count, callbackFactory(count))
                }
            }
        }

    override fun observeEvents(): PublishSubject<List<ChatBackend.ChatItem>> = messages

    /**
     * Each subscription queues one request. After disposeLoading nothing is queued.
     */
    override fun loadPage(count: Int): Completable = Completable.fromAction {
        if (!loadingTasks.isDisposed) {
            loadRequests.onNext(count)
        }
    }

    fun disposeLoading() {
        loadingTasks.dispose()
    }

    private fun requestMessages(count: Int): Unit = tracker {
        getNextMessages(count, callbackFactory(count))
    }
}
