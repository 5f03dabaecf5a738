/*
 * Drives the chat widget end to end under Robolectric against a local MellelorChatServer. Each
 * test lazily creates a chat through ChatRepository, builds a presenter with ChatComponentFactory
 * and sets the attached view as the activity's content. The test then pushes operator actions or
 * visitor clicks. The await helper idles the main looper until the adapter's items, the server's
 * recorded visitor traffic, started activities, dialogs or toasts reach the expected state. The
 * first read of widget, root or items triggers chat creation, so a message the server sends before
 * that is expected to arrive as history. Each test tears down the server and Glide afterwards.
 */
package ru.telvolin.money.components.chat.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bumptech.glide.Glide
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import io.reactivex.processors.PublishProcessor
import org.threeten.bp.LocalDateTime
import ru.mellelor.server.MellelorChatServer
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.ChatViewIds
import ru.telvolin.money.components.chat.R
import ru.telvolin.money.components.chat.renderer.gdocs.GdocsViewIds
import ru.telvolin.money.components.chat.api.ChatComponentFactory
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatEvent
import ru.telvolin.money.components.chat.backend.mellelor.ChatRepository
import ru.telvolin.money.components.chat.backend.mellelor.ChatUser
import ru.telvolin.money.components.chat.backend.mellelor.MellelorBackend
import ru.telvolin.money.components.chat.data.impl.CachedFileRepository
import ru.telvolin.money.components.chat.presentation.impl.view.ChatItemsAdapter
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.viewstate.item.FileItem
import ru.telvolin.money.components.chat.presentation.impl.view.file.save.SaveActivity
import ru.telvolin.money.components.chat.presentation.impl.view.image.PickImageActivity
import ru.telvolin.money.components.chat.presentation.impl.view.image.TakePhotoActivity
import ru.telvolin.money.components.chat.renderer.gdocs.GdocsRendererItem
import ru.telvolin.money.components.chat.util.pss.PrefsStorage

@RunWith(AndroidJUnit4::class)
class ChatWidgetTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own server, activity,
     * preferences and chat.
     */
    private val server = MellelorChatServer()
    /**
     * setup() takes the activity through create, start and resume, so views can be attached at
     * once.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val prefs = PrefsStorage(activity)
    private val backend by lazy {
        // timeout makes blockingGet throw after 20 seconds instead of hanging the test when no
        // chat arrives.
        ChatRepository(activity, prefs, server.url, "mobile", "secret", object : MellelorBackend {}, ChatUser.Fields(id = "42"))
        .createChat().timeout(20, TimeUnit.SECONDS).blockingGet()
    }
    private val widget by lazy {
        // The renderer lambda ignores its first argument and renders every file preview as a
        // GdocsRendererItem.
        ChatComponentFactory.createPresenter(activity, backend, prefs, CachedFileRepository(activity)) { _, content, file ->
        GdocsRendererItem(content, file)
    } }
    /**
     * The view returned by attach becomes the activity content and so has a parent;
     * removedChatNoLongerRedrawsItsButtons relies on that when it detaches root.
     */
    private val root by lazy { widget.attach(FrameLayout(activity)).also { activity.setContentView(it) } }
    /**
     * This is re-read on every access. orEmpty yields an empty list while the adapter has no items
     * yet, so await conditions can poll before the first load.
     */
    private val items get() = (root.findViewById<RecyclerView>(R.id.chat_messages_list).adapter as ChatItemsAdapter).items.orEmpty()

    @After
    fun close() {
        server.close()
        // Glide keeps a global instance, and tearDown clears it so the next test's activity does
        // not reuse it.
        Glide.tearDown()
    }

    /**
     * Polls the condition for up to 20 seconds. Each pass idles the main looper so posted UI work
     * runs, then sleeps 20 ms so server and background threads can progress. A condition that is
     * already true returns without idling.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            // On timeout the failure message includes the current items, which shows what the list
            // held instead.
            assertTrue("timed out waiting for $what: $items", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun messaging() {
        server.operatorSays("Earlier answer")
        // The event subscriber is attached before history loads, so the check below proves that
        // history rows raise no events.
        val events = widget.observeEvents().test()
        await("history") { items.any { it is ChatListItem.MessageItem.IncomingTextItem } }
        assertTrue(events.values().isEmpty())

        val input = root.findViewById<EditText>(R.id.chat_input_field)
        // The padding is trimmed before sending: the server is expected to record just "Hello".
        input.setText("  Hello  ")
        // the button that sends says so
        ArrayList<View>().also { root.findViewsWithText(it, "Отправить", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        await("sent text") { server.visitorTexts == listOf("Hello") }
        await("cleared input") { input.text.isEmpty() }
        // The sent mark appears first, and it is replaced by the read mark only after the server
        // marks everything read.
        await("sent mark") { statusIcon() == ChatDrawableIds.statusSent }
        server.readAll()
        await("read mark") { statusIcon() == ChatDrawableIds.statusRead }

        server.operatorTyping(true)
        // The typing row is expected at index 0 of the items, ahead of the messages.
        await("typing row") { items.firstOrNull() is ChatListItem.OperatorTypingItem }
        server.operatorSays("How can I help?")
        await("new message") {
            items.filterIsInstance<ChatListItem.MessageItem.IncomingTextItem>().any { it.content.text == "How can I help?" }
        }
        // Unlike the history message, a live operator message must raise an Incoming event.
        assertTrue(events.values().any { it is ChatEvent.Incoming })
    }

    @Test
    fun longAnswerWhileTypingIsShownWhole() {
        server.operatorSays("Earlier answer")
        await("history") { items.any { it is ChatListItem.MessageItem.IncomingTextItem } }
        server.operatorTyping(true)
        await("typing row") { items.firstOrNull() is ChatListItem.OperatorTypingItem }
        // more than 2000 characters are shown as several rows
        server.operatorSays("a".repeat(2000) + "b".repeat(2000) + "c".repeat(500))
        // The answer has 4500 characters: 2000 a's, 2000 b's and 500 c's. Split at 2000, it gives
        // three rows, each starting with a different letter, so collecting the first characters
        // checks that no part was dropped.
        await("every part") {
            items.filterIsInstance<ChatListItem.MessageItem.IncomingTextItem>().map { it.content.text.first() }.containsAll(listOf('a', 'b', 'c'))
        }
    }

    @Test
    fun linkInAnswerOpensTheBrowser() {
        server.operatorSays("See https://example.com/help")
        val text = ChatListItem.MessageItem.IncomingTextItem::class.java
        val list = root.findViewById<RecyclerView>(R.id.chat_messages_list)
        // findViewHolderForAdapterPosition returns null until the row is laid out, and also for
        // index -1 before the item exists.
        await("row") { list.findViewHolderForAdapterPosition(items.indexOfFirst { text.isInstance(it) }) != null }
        val row = list.findViewHolderForAdapterPosition(items.indexOfFirst { text.isInstance(it) })!!.itemView
        // Exactly one view in the row must show the link text. It must be a TextView whose text is
        // Spanned.
        val body = ArrayList<View>().also { row.findViewsWithText(it, "https://example.com/help", View.FIND_VIEWS_WITH_TEXT) }.single() as TextView
        (body.text as Spanned).getSpans(0, body.text.length, ClickableSpan::class.java).single().onClick(body)
        // peek leaves the intent queued, so the next line can consume it and check its action.
        await("browser") { shadowOf(activity).peekNextStartedActivity()?.data == Uri.parse("https://example.com/help") }
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun blankInputIsNotSent() {
        val input = root.findViewById<EditText>(R.id.chat_input_field)
        val send = root.findViewById<View>(R.id.chat_send_button)
        input.setText("   ")
        // With whitespace only, the send button must be disabled.
        assertFalse(send.isEnabled)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Absence cannot be polled for, so a fixed pause gives a wrongly sent message time to
        // reach the server.
        Thread.sleep(300)
        assertEquals(emptyList<String>(), server.visitorTexts)
    }

    /** The chat's FileProvider, as the manifest declares it (its paths cache is static, so it is cleared per test). */
    private fun registerFileProvider() = shadowOf(activity.packageManager).addOrUpdateProvider(ProviderInfo().apply {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The authority is built from the package name, so it matches whatever package Robolectric
        // runs the test under.
        authority = "${activity.packageName}.components.chat.provider"
        name = FileProvider::class.java.name
        packageName = activity.packageName
        // FileProvider refuses to attach unless grantUriPermissions is true.
        grantUriPermissions = true
        // getIdentifier looks up the file_paths XML resource by name. The id is passed as the
        // meta-data FileProvider reads its paths from.
        metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", activity.resources.getIdentifier("file_paths", "xml", activity.packageName)) }
    })

    /** The status icon shown by the visitor's text message. */
    private fun statusIcon(): Int? = root.findViewById<RecyclerView>(R.id.chat_messages_list)
        .findViewHolderForAdapterPosition(items.indexOfFirst { it is ChatListItem.MessageItem.SendableMessageItem.TextItem })
        ?.itemView?.findViewById<android.widget.TextView>(ChatViewIds.view33)?.compoundDrawables?.get(2)
        ?.let { shadowOf(it).createdFromResId }

    /**
     * Waits until a row of the given item class is bound, then looks the holder up again and
     * clicks the view with viewId inside it.
     */
    private fun clickRow(type: Class<*>, viewId: Int) {
        val list = root.findViewById<RecyclerView>(R.id.chat_messages_list)
        await("row") { list.findViewHolderForAdapterPosition(items.indexOfFirst { type.isInstance(it) }) != null }
        list.findViewHolderForAdapterPosition(items.indexOfFirst { type.isInstance(it) })!!.itemView.findViewById<View>(viewId).performClick()
    }

    @Test
    fun receivedFile() {
        registerFileProvider()
        // The bytes run 0 to 255 and repeat, so a truncated or reordered copy fails the comparison
        // after saving.
        val pdf = ByteArray(5000) { it.toByte() }
        server.operatorSendsFile("report.pdf", "application/pdf", pdf)
        val file = ChatListItem.MessageItem.IncomingFileItem::class.java
        await("file message") { items.any { file.isInstance(it) } }

        // While this is on, starting an activity that nothing resolves throws, so the preview has
        // to open without one. It is switched off again before the save flow.
        shadowOf(activity.application).checkActivities(true)
        clickRow(file, ChatViewIds.view4)
        await("preview") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val preview = ShadowDialog.getLatestDialog()
        val web = preview.findViewById<WebView>(GdocsViewIds.webViewId)
        // The local server's file URL is URL-encoded into the viewer address that the preview
        // loads.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://docs.google.com/viewer?embedded=true&url=http%3A%2F%2F127.0.0.1"))

        shadowOf(activity.application).checkActivities(false)
        preview.findViewById<View>(R.id.chat_left_icon).performClick()
        await("save screen") { shadowOf(activity).peekNextStartedActivity()?.component?.className == SaveActivity::class.java.name }
        // The started intent is consumed here and used to build SaveActivity, as the system would.
        val save = Robolectric.buildActivity(SaveActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val target = ByteArrayOutputStream()
        val uri = Uri.parse("content://documents/saved.pdf")
        // Anything SaveActivity writes to this uri lands in target, so the saved bytes can be
        // compared.
        shadowOf(save.contentResolver).registerOutputStream(uri, target)
        // the picker's request is named, not taken as the latest start: a start from another thread may come after it
        val picker = Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        // receiveResult matches the pending request by intent equality, so action, category and
        // type must equal what SaveActivity started.
        shadowOf(save).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(pdf.toList(), target.toByteArray().toList())
        assertEquals("Файл сохранён", ShadowToast.getTextOfLatestToast())

        // The right icon of the same preview starts a chooser to share the file.
        preview.findViewById<View>(R.id.chat_right_icon).performClick()
        await("share") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
    }

    @Test
    fun detachStopsTheProgressOfAFileStillLoading() {
        // A PublishProcessor reports whether anyone is subscribed, which is what this test checks.
        val progress = PublishProcessor.create<Float>()
        // The URL points at nothing; binding only needs the metadata and the progress stream.
        val file = object : ChatBackend.Attachment.FileAttachment {
            override val url = "http://127.0.0.1/files/report.pdf"
            override val name = "report.pdf"
            override val type = "application/pdf"
            override val size = 5000L
        }
        val loading = object : ChatView.ChatScreen.State.Loaded { override val stream = progress }
        val content = ChatListItem.MessageItem.IncomingFileItem.IncomingFileContent(FileItem(file, loading))
        val adapter = ChatItemsAdapter({}, FrameLayout(activity))
        adapter.items = listOf(ChatListItem.MessageItem.IncomingFileItem(content, LocalDateTime.now(), null))
        // The holder is created and bound directly, with no RecyclerView layout, and binding is
        // expected to subscribe to the progress stream.
        adapter.bindViewHolder(adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0)), 0)
        assertTrue(progress.hasSubscribers())
        // Cancelling must dispose that subscription even though the stream never finished.
        adapter.cancelPendingRequests()
        assertFalse(progress.hasSubscribers())
    }

    @Test
    fun receivedFileWithoutExtensionOpens() {
        registerFileProvider()
        // The file name has no extension and only the MIME type tells what it is, yet the preview
        // must still open.
        server.operatorSendsFile("report", "application/pdf", ByteArray(5000) { it.toByte() })
        val file = ChatListItem.MessageItem.IncomingFileItem::class.java
        await("file message") { items.any { file.isInstance(it) } }
        shadowOf(activity.application).checkActivities(true)
        clickRow(file, ChatViewIds.view4)
        await("preview") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun attachPhoto() {
        registerFileProvider()
        // Registering a camera package lets the ACTION_IMAGE_CAPTURE intent resolve.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        // In this layout, clicking chat_cancel_button is what starts the photo flow.
        root.findViewById<View>(R.id.chat_cancel_button).performClick()
        await("photo screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val photo = Robolectric.buildActivity(TakePhotoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The camera request that TakePhotoActivity started is taken so that its result can be
        // returned below.
        val camera = shadowOf(photo).nextStartedActivityForResult
        // Exactly one file is expected in cacheDir/photo, and a 400×300 JPEG is written into it as
        // the camera would. single() fails if there are none or several.
        File(activity.cacheDir, "photo").listFiles()!!.single().outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data because the picture is already in that file.
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null)

        // Each recorded server message is read by its type field; a file upload from the visitor
        // has type FILE_FROM_VISITOR.
        await("uploaded photo") { server.messages.any { it["type"].asString == "FILE_FROM_VISITOR" } }
        await("photo message") { items.any { it is ChatListItem.MessageItem.SendableMessageItem.ImageItem } }
    }

    private val buttons = ChatListItem.ButtonsItem::class.java

    /**
     * Returns the chip container inside the buttons row, or null while that row is not bound.
     */
    private fun chips(): ViewGroup? = root.findViewById<RecyclerView>(R.id.chat_messages_list)
        .findViewHolderForAdapterPosition(items.indexOfFirst { buttons.isInstance(it) })
        ?.itemView?.findViewById(ChatViewIds.view10)

    private fun operatorAsks() {
        // The list holding only CurrentTimeItem means the empty history has loaded, so the
        // keyboard arrives as a live event.
        await("welcome") { items.singleOrNull() == ChatListItem.CurrentTimeItem }
        // Each pair is a button id and its label; the recorded responses use the id.
        server.operatorKeyboard("yes" to "Да", "no" to "Нет")
        await("chips") { chips()?.childCount == 2 }
    }

    @Test
    fun quickReplies() {
        operatorAsks()
        // Child 1 is the second button, so the server must record the id "no".
        chips()!!.getChildAt(1).performClick()

        await("reply") { server.keyboardResponses.map { it.second } == listOf("no") }
        await("reply shown") {
            // After the reply, the buttons row is gone and the chosen label appears as the
            // visitor's own text message.
            items.none { buttons.isInstance(it) } &&
                items.filterIsInstance<ChatListItem.MessageItem.SendableMessageItem.TextItem>().any { it.content.text == "Нет" }
        }
    }

    @Test
    fun refusedReplyKeepsButtons() {
        // With this flag set, the server rejects keyboard responses, so the widget's error path
        // runs.
        server.refuseKeyboard = true
        operatorAsks()
        chips()!!.getChildAt(0).performClick()
        await("error") { ShadowToast.getTextOfLatestToast() == "Не удалось выполнить действие" }
        // After a refused reply, the buttons are shown again rather than lost.
        await("buttons back") { chips()?.childCount == 2 }
        assertEquals(emptyList<Pair<String, String>>(), server.keyboardResponses)
    }

    @Test
    fun removedChatNoLongerRedrawsItsButtons() {
        server.refuseKeyboard = true
        operatorAsks()
        // The container and chip are captured before the view is detached, so they can be
        // inspected after.
        val chips = chips()!!
        val chip = chips.getChildAt(0)
        chip.performClick()
        (root.parent as ViewGroup).removeView(root)
        // The error toast is still shown after the view is removed.
        await("error") { ShadowToast.getTextOfLatestToast() == "Не удалось выполнить действие" }
        shadowOf(Looper.getMainLooper()).idle()
        // The same chip instance at index 0 shows that the buttons row was not rebuilt after
        // removal.
        assertSame(chip, chips.getChildAt(0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun smallPickedImageIsRejected() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        root.findViewById<View>(R.id.chat_attach_button).performClick()
        await("gallery screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val pick = Robolectric.buildActivity(PickImageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val image = Uri.parse("content://gallery/images/7")
        // The 100×100 image is below the 200×200 minimum named in the notice, so it must be
        // rejected.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(pick.contentResolver).registerInputStream(image, png.toByteArray().inputStream())
        // The picker request is answered with the registered content uri, whose stream yields the
        // PNG.
        shadowOf(pick).receiveResult(shadowOf(pick).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(image))

        await("notice") {
            // The whole window is searched because the notice is looked for across the window, not
            // only under the attached view.
            ArrayList<View>().also { root.rootView.findViewsWithText(it, "Изображение должно быть не меньше 200×200", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        // A rejected image must not be uploaded.
        assertTrue(server.messages.none { it["type"].asString == "FILE_FROM_VISITOR" })
    }

    @Test
    fun embedApi() {
        // The already created chat is wrapped in Single.just, and blockingGet waits for the
        // wrapped component.
        val wrapped = ChatComponentFactory.wrapBackend(activity, io.reactivex.Single.just(backend), prefs) { _, content, file ->
            GdocsRendererItem(content, file)
        }.blockingGet()
        val view = wrapped.attach(FrameLayout(activity))
        activity.setContentView(view)
        val events = wrapped.observeEvents().test()
        wrapped.hide()
        // This message arrives while the view is hidden, and its Incoming event is still expected
        // after show().
        server.operatorSays("Hidden")
        wrapped.show()
        await("event") { events.values().any { it is ChatEvent.Incoming } }

        wrapped.setEnabled(true)
        // After setEnabled(true), the test expects this second message to raise no further
        // Incoming event; the pause gives it time to arrive.
        server.operatorSays("After teardown")
        Thread.sleep(300)
        assertEquals(1, events.values().count { it is ChatEvent.Incoming })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun receivedImageIsSharedFromCache() {
        registerFileProvider()
        // The PNG bytes are kept, so the size of the shared copy can be compared.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.operatorSendsFile("cat.png", "image/png", png.toByteArray())
        val image = ChatListItem.MessageItem.IncomingImageItem::class.java
        await("image message") { items.any { image.isInstance(it) } }
        clickRow(image, ChatViewIds.view18)
        await("viewer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chat_right_icon).performClick()

        await("share") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser carries the actual share intent in EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", share.type)
        // The shared copy lives at cacheDir/shared/cat.png and must be exactly as long as the PNG
        // the operator sent.
        assertEquals(png.size().toLong(), File(activity.cacheDir, "shared/cat.png").length())
    }
}
