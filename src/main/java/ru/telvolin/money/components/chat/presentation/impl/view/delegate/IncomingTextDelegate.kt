/*
 * Builds the adapter delegate for incoming text messages. The bubble background follows the item's
 * place in its group, and the shared header is bound. The text is parsed as HTML so that HTML
 * links, web URLs and phone numbers all report taps to onIntent as OpenLink, while tapping the
 * bubble or the text reports ShareContent.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.databinding.ChatIncomingMessageBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.ChatListItem
import ru.telvolin.money.components.chat.presentation.impl.view.UnderlineFreeUrlSpan

internal fun createIncomingTextDelegate(
    onIntent: (ChatView.Action) -> Unit
): AdapterDelegate<List<ChatListItem>> {
    return adapterDelegateViewBinding<ChatListItem.MessageItem.IncomingTextItem, ChatListItem, ChatIncomingMessageBinding>(
        { layoutInflater, parent -> ChatIncomingMessageBinding.inflate(layoutInflater, parent, false) }
    ) {

        val primaryBackground = lazy {
            ContextCompat.getDrawable(itemView.context, ChatDrawableIds.IC_BG_OUTGOING_SECONDARY)
        }
        val secondaryBackground = lazy {
            ContextCompat.getDrawable(itemView.context, ChatDrawableIds.IC_BG_OUTGOING)
        }

        // Set once per view holder, but it reads item when clicked, so it shares the item
        // currently bound rather than the one bound when the holder was created.
        val onClick = { _: View ->
            onIntent(ChatView.Action.ShareContent(item.content))
        }

        binding.bodyLayout.setOnClickListener(onClick)
        binding.timeText.setOnClickListener(onClick)

        bind {
            binding.bodyLayout.background =
                if (item.firstInGroup) secondaryBackground.value else primaryBackground.value

            // The message text view fills the model's time slot; the body text itself is written
            // into timeText below.
            with(binding) { IncomingItemModel(root, icon, nameText, messageText) }.bindIncomingMessage(
                item.firstInGroup,
                item.lastInGroup,
                item.operator,
                item.date,
                binding.bodyLayout
            )

            // HTML parsing folds raw newlines into spaces, so they become explicit breaks first:
            // "a", newline, "b" turns into a<br/>b and shows as two lines.
            val identityFormat =
                this@adapterDelegateViewBinding.item.content.text.replace("\n", "<br/>")

            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(identityFormat, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION") Html.fromHtml(
                    identityFormat
                )
            }

            // Linkify drops the URL spans coming from the HTML, so they are collected beforehand
            val htmlUrlSpans = spanned.extractUrlSpans()

            // Linkify needs a Spannable; the copy keeps the same text, so offsets taken from the
            // HTML spans still match it.
            val spannableString = SpannableString(spanned)
            Linkify.addLinks(spannableString, Linkify.WEB_URLS or Linkify.PHONE_NUMBERS)

            (htmlUrlSpans + spannableString.extractUrlSpans()).forEach { (defaultSpan, range) ->
                spannableString.removeSpan(defaultSpan)
                // Every link found, from HTML or from Linkify, is replaced over the same range by
                // a span that routes taps to onIntent.
                val clickableSpan = LinkClickSpan(onIntent, defaultSpan.url)
                spannableString.setSpan(clickableSpan, range.first, range.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.timeText.text = spannableString
            // Without this movement method the text view would not pass taps to the link spans.
            binding.timeText.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

/**
 * Pairs each URLSpan with its start and end offsets; a link over "here" in "go here" gives the
 * span with 3 to 7, and text with no links gives an empty list.
 */
private fun Spanned.extractUrlSpans(): List<Pair<URLSpan, Pair<Int, Int>>> {
    return getSpans(0, length, URLSpan::class.java).map { it to (getSpanStart(it) to getSpanEnd(it)) }
}

private class LinkClickSpan(private val onIntent: (ChatView.Action) -> Unit, url: String) :
    UnderlineFreeUrlSpan(url) {

    override fun onClick(widget: View) {
        // Drops the click already queued on the view, so the share listener on timeText does not
        // also run for the same tap.
        widget.cancelPendingInputEvents()
        val openLinkAction = ChatView.Action.OpenLink(url)
        onIntent(openLinkAction)
    }
}
