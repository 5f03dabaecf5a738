/*
 * Robolectric tests that run ChatRepository against a local MellelorChatServer. Each test creates
 * a chat backend pointed at the server's URL. It then drives the chat through sent text,
 * quick-reply buttons, file uploads and operator events, while the server records what it
 * received. Rx test observers wait with 20-second limits, so a stuck exchange fails instead of
 * hanging. Startup is also checked with a closed server and with no hash key.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.observers.BaseTestConsumer
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.mellelor.android.sdk.Message
import ru.mellelor.server.MellelorChatServer
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatBackend.ChatItem.ButtonsItem.ButtonAction
import ru.telvolin.money.components.chat.util.pss.PrefsStorage

@RunWith(AndroidJUnit4::class)
class MellelorChatServiceTest {
    /**
     * A fresh server for each test instance, closed after each test.
     */
    private val server = MellelorChatServer()

    @After
    fun close() = server.close()

    /**
     * Builds the repository from the app context, a prefs storage, the given URL and hash key, a
     * MellelorBackend with only its defaults and a fixed user. It then blocks up to 20 seconds for
     * the created chat, so a failure surfaces as an exception from blockingGet.
     */
    private fun chat(url: String = server.url, hashKey: String? = "secret"): ChatBackend = ChatRepository(
        ApplicationProvider.getApplicationContext(), PrefsStorage(ApplicationProvider.getApplicationContext()),
        url, "mobile", hashKey, object : MellelorBackend {}, ChatUser.Fields(id = "42", name = "Ivan")
    ).createChat().timeout(20, TimeUnit.SECONDS).blockingGet()

    @Test
    fun messaging() {
        val chat = chat()
        val incoming = chat.observeMessages().test()
        val typing = chat.observeTyping().test()

        // 9000 characters of text reach the server as three messages of 4000, 4000 and 1000
        // characters, one sent item each.
        val sent = chat.loadHistory("a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000)).timeout(20, TimeUnit.SECONDS).blockingGet()
        assertEquals(listOf(4000, 4000, 1000), server.visitorTexts.map { it.length })
        assertEquals(3, sent.size)
        // Watches the status of the last part.
        val status = sent[2].sendStatus!!.test()
        // Waits up to 20 seconds for the first status, which is Idle.
        status.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 20000).assertValue(ChatBackend.UploadState.Idle)
        // Once the server marks the messages read, the status stream completes.
        server.readAll()
        status.awaitTerminalEvent(20, TimeUnit.SECONDS)
        status.assertComplete()

        // Typing and the operator message are pushed from the server and arrive on their own
        // streams.
        server.operatorTyping(true)
        server.operatorSays("Hello")
        typing.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 20000)
        assertTrue(typing.values()[0].isTyping)
        incoming.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 20000)
        val text = (incoming.values()[0] as ChatBackend.ChatItem.ContentItem.OperatorContentItem).content[0]
        assertEquals("Hello", (text as ChatBackend.Attachment.TextAttachment).text)

        val history = chat.getSession().observeEvents().test()
        chat.getSession().loadPage(10).subscribe()
        history.awaitTerminalEvent(20, TimeUnit.SECONDS)
        // A page of at most ten holds four items: the three parts sent and the operator's Hello.
        assertEquals(4, history.values()[0].size)
    }

    @Test
    fun quickReplies() {
        val chat = chat()
        val incoming = chat.observeMessages().test()
        server.operatorKeyboard("1" to "Yes", "2" to "No")
        incoming.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 20000)
        val buttons = incoming.values()[0] as ChatBackend.ChatItem.ButtonsItem
        assertEquals(listOf("Yes", "No"), buttons.buttons.map { it.text })
        // The first selection value is the clickable state, and clicking through it sends the
        // second button.
        val selection = buttons.observeSelection().test()
        (selection.values()[0] as ButtonAction.ButtonClickable).handleClick(buttons.buttons[1])
            .timeout(20, TimeUnit.SECONDS).blockingAwait()
        // A second value follows, naming the chosen button.
        selection.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 20000)
        assertEquals("No", (selection.values()[1] as ButtonAction.ButtonSelection).selected.text)
        // The server records exactly one keyboard response, with id 2 for No.
        assertEquals("2", server.keyboardResponses.single().second)
    }

    @Test
    fun unreachableServerFailsToStart() {
        val url = server.url
        // Closing the server before the chat is created makes creation fail.
        server.close()
        assertTrue(runCatching { chat(url) }.isFailure)
    }

    @Test
    fun missingHashKeyFailsToStart() {
        val error = runCatching { chat(hashKey = null) }.exceptionOrNull()
        // Creation must fail, and for a reason other than the 20-second timeout: no
        // TimeoutException may appear anywhere in the cause chain.
        assertTrue("no answer: $error", error != null && generateSequence(error) { it.cause }.none { it is TimeoutException })
    }

    @Test
    fun operatorFileIsShownOnceReady() {
        val chat = chat() as MellelorChatService
        val incoming = chat.observeMessages().test()
        // Builds an operator file message, not saved in history, with the given attachment state
        // and a URL on the test server.
        fun file(state: Message.Attachment.AttachmentState) = Message().apply {
            clientSideId = Message.Id("o1")
            type = Message.Type.FILE_FROM_OPERATOR
            isSavedInHistory = false
            attachment = Message.Attachment().apply {
                this.state = state
                fileInfo = Message.FileInfo().apply { url = "${server.url}/files/o1/report.pdf"; fileName = "report.pdf"; size = 5000 }
            }
        }
        // Calls the service's message listener directly instead of through the server.
        val listener = MellelorChatService.MessageListenerImpl(chat)
        listener.messageAdded(null, file(Message.Attachment.AttachmentState.UPLOAD))
        // The file first arrives while uploading, then turns ready.
        listener.messageChanged(file(Message.Attachment.AttachmentState.UPLOAD), file(Message.Attachment.AttachmentState.READY))
        val content = (incoming.values().single() as ChatBackend.ChatItem.ContentItem.OperatorContentItem).content
        // single() shows that exactly one item was emitted, and it carries the file's name.
        assertEquals("report.pdf", (content.single() as ChatBackend.Attachment.FileAttachment).name)
    }

    @Test
    fun uploadReportsProgress() {
        val chat = chat()
        // A temporary file of 100 000 bytes.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        val size = object : ChatBackend.Dimensions {
            override val width = 400
            override val height = 300
        }
        val item = chat.uploadFile(photo, null, "photo.jpg", "image/jpeg", size).timeout(20, TimeUnit.SECONDS).blockingGet()
        val status = item.sendStatus!!.test()
        // The first status is Sending, with the file's full size.
        val sending = status.values()[0] as ChatBackend.UploadState.Sending
        assertEquals(100_000L, sending.totalSize)
        val progress = sending.bytesFlow.test()
        progress.awaitTerminalEvent(20, TimeUnit.SECONDS)
        progress.assertComplete()
        // Reported byte counts never pass the file size, and the last one, if any, equals it.
        assertTrue(progress.values().all { it <= 100_000L } && progress.values().lastOrNull() in listOf(null, 100_000L))
        status.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 20000)
        // After the progress ends, the status returns to Idle.
        assertEquals(ChatBackend.UploadState.Idle, status.values().last())
        // The server stored the file size in the attachment's fileInfo.
        assertEquals(100_000, server.messages.single()["attachment"].asJsonObject["fileInfo"].asJsonObject["size"].asInt)
    }
}
