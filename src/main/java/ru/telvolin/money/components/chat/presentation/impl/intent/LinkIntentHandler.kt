package ru.telvolin.money.components.chat.presentation.impl.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.util.Log
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.presenter.ChatEventListener

internal class LinkIntentHandler(
    private val contextProvider: () -> Context?
) : ChatEventListener {

    /**
     * Callback for external reaction to a necessity to open an url
     * First arg is url, second is callback with result, showing, defined as true or false.
     */
    var onOpenLink: ((String, (Boolean) -> Unit) -> Unit)? = null

    override fun onEvent(intent: ChatView.Action) {
        // Only OpenLink actions may be routed here; any other action fails this cast with
        // ClassCastException.
        openLink(intent as ChatView.Action.OpenLink)
    }

    fun openLink(intent: ChatView.Action.OpenLink) {
        // Without a context the link is dropped and onOpenLink is never called.
        val context = contextProvider() ?: return
        // If no onOpenLink is set, the link is opened by a view intent straight away.
        onOpenLink?.invoke(intent.link, LinkOpener(intent, context)) ?: LinkOpener(intent, context)(false)
    }

    private class LinkOpener(
        private val openLink: ChatView.Action.OpenLink,
        private val context: Context
    ) : (Boolean) -> Unit {

        override fun invoke(isDeeplinkShowed: Boolean) {
            // True means the link was already shown as a deeplink, so no view intent is started.
            if (isDeeplinkShowed) return
            val uri: Uri = Uri.parse(openLink.link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Tags the intent with this app's package so a browser can reuse the same window for
            // its links.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // With no app able to handle the link, it is only logged.
                Log.w("OpenLink", "Actvity was not found for intent, $openLink")
            }
        }
    }
}
