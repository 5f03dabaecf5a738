/*
 * Builds the chat backend for one account. One lazily started handler thread is shared by the
 * session holder and the session connector. Each subscription to createChat asks the connector for
 * a session, publishes it to the holder and emits the chat service. When a live session reports a
 * fault, the holder is told the session is lost and a new session is requested, then published
 * again if one is made.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import io.reactivex.Single
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatPreferences
import ru.mellelor.android.sdk.MellelorError

/**
 * @param account Mellelor account instance id
 * @param location Mellelor location settings
 * @param hashKey optional key for the visitor fields hash
 * @param backend chat backend
 */
class ChatRepository(
    context: Context,
    persistentStorageService: ChatPreferences,
    account: String,
    location: String,
    hashKey: String?,
    backend: MellelorBackend,
    user: ChatUser
) {

    /**
     * The thread is started on first access and is not stopped here. Building chat at construction
     * calls getHolder, so the thread starts when the repository is created.
     */
    private val handlerLazy = lazy {
        Handler(
            HandlerThread("MellelorChatHandlerThread")
                .apply {
                    start()
                }
                .looper
        )
    }
    private val holderLazy = lazy {
        MellelorSessionHolder(getHandler())
    }

    private val chat: MellelorChatService = MellelorChatService(getHolder(), persistentStorageService)

    /**
     * connector is read only when this lambda runs, after construction, so it can be declared
     * below.
     */
    private val errorHandler: (MellelorError<*>) -> Unit = {
        getHolder().onSessionLost(it)
        connector.createSession { session -> session?.let { getHolder().onSessionUp(it) } }
    }

    private val connector: MellelorSessionConnector = MellelorSessionConnector(
        handler = getHandler(),
        context = context,
        persistentStorageService = persistentStorageService,
        account = account,
        location = location,
        hashKey = hashKey,
        backend = backend,
        user = user,
        handleFault = errorHandler
    )

    fun createChat(): Single<ChatBackend> {
        return Single.create<ChatBackend> { emitter ->
            connector.createSession { session ->
                when (session) {
                    // Any null result, such as a missing hash key or a failed build, ends the
                    // Single with a bare Throwable.
                    null -> emitter.onError(Throwable())
                    else -> {
                        getHolder().onSessionUp(session)
                        emitter.onSuccess(chat)
                    }
                }
            }
        }
    }

    fun getHandler(): Handler = handlerLazy.value

    fun getHolder(): MellelorSessionHolder = holderLazy.value
}
