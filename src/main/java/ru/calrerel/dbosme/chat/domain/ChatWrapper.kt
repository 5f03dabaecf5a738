package ru.calrerel.dbosme.chat.domain

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.chat.R
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.chat.api.domain.IChatUi
import ru.calrerel.dbosme.chat.api.notifications.IChatNotificationsManager
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.telvolin.money.components.chat.api.ChatComponentFactory
import ru.telvolin.money.components.chat.api.ChatEvent
import ru.telvolin.money.components.chat.backend.mellelor.ChatRepository
import ru.telvolin.money.components.chat.backend.mellelor.ChatUser
import ru.telvolin.money.components.chat.backend.mellelor.MellelorBackend
import ru.telvolin.money.components.chat.presentation.ChatWidget
import ru.telvolin.money.components.chat.renderer.gdocs.GdocsRendererItem
import ru.telvolin.money.components.chat.util.pss.PrefsStorage

/**
 * The app's support chat: starts a Mellelor session with the organization's chat settings and wraps it in the chat
 * widget. Operator messages that arrive while the chat is not shown are counted and notified; showing the chat
 * clears both. Clearing ends the session's widget and forgets the stored chat state.
 */
class ChatWrapper(
    private val context: Context,
    private val chatNotificationsManager: IChatNotificationsManager,
    private val coroutinesContextProvider: ICoroutineContextProvider,
) : IChat, IChatClearer {

    private val preferences = PrefsStorage(context)
    private val unreadMessages = MutableLiveData(0)
    override val unreadMessagesLiveData: LiveData<Int> = unreadMessages

    private var widget: ChatWidget? = null
    private var subscriptions = CompositeDisposable()
    private var shown = false
    private var notificationId: Int? = null

    override fun initThreeTen(application: Application) = AndroidThreeTen.init(application)

    /** A chat that is already running is handed out again. */
    override fun initChat(chatInfo: ChatInfo, onResult: (IChatUi) -> Unit, onClose: () -> Unit) {
        widget?.let { return onResult(ChatUi(it)) }
        val fields = chatInfo.fields
        val repository = ChatRepository(
            context = context,
            persistentStorageService = preferences,
            account = fields.accountName,
            location = fields.location,
            hashKey = chatInfo.hash,
            backend = object : MellelorBackend {},
            user = ChatUser.Fields(id = fields.id, name = fields.displayName, phone = fields.phone, info = fields.info)
        )
        subscriptions.add(
            ChatComponentFactory.wrapBackend(context, repository.createChat(), preferences) { _, content, file ->
                GdocsRendererItem(content, file)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ chat ->
                    widget = chat
                    subscriptions.add(
                        chat.observeEvents()
                            .ofType(ChatEvent.Incoming::class.java)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { onIncomingMessage() }
                    )
                    onResult(ChatUi(chat))
                }, { onClose() })
        )
    }

    private fun onIncomingMessage() {
        if (shown) return
        val count = (unreadMessages.value ?: 0) + 1
        unreadMessages.value = count
        val text = context.resources.getQuantityString(R.plurals.chat_notification_new_messages, count, count)
        val content = chatNotificationsManager.getChatNotificationContent(text, context)
        chatNotificationsManager.showNotification(content)
        notificationId = content.notificationId
    }

    private fun markRead() {
        unreadMessages.value = 0
        notificationId?.let(chatNotificationsManager::cancelNotification)
        notificationId = null
    }

    override suspend fun clear() {
        subscriptions.dispose()
        subscriptions = CompositeDisposable()
        widget?.setEnabled(true)
        widget = null
        shown = false
        notificationId?.let(chatNotificationsManager::cancelNotification)
        notificationId = null
        unreadMessages.postValue(0)
        withContext(coroutinesContextProvider.IO) { preferences.clear() }
    }

    private inner class ChatUi(private val chat: ChatWidget) : IChatUi {
        private var container: ViewGroup? = null

        override fun show() {
            shown = true
            chat.show()
            markRead()
        }

        override fun hide() {
            shown = false
            chat.hide()
        }

        override fun attach(container: ViewGroup) {
            this.container = container
            container.addView(chat.attach(container))
        }

        override fun detach() {
            chat.setEnabled(false)
            container?.removeAllViews()
            container = null
        }
    }
}
