/*
 * Extension helpers that lay out chat message rows. Margins and image padding depend on whether a
 * message is first and whether it is first in its group. The incoming variant also loads the
 * avatar through ChatGlideCache and shows or hides the operator name. Both variants set the time
 * text, and they mirror each other on the start and end sides. applyTopMargin is shared by both.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import ru.telvolin.money.components.chat.ChatDimenIds
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.presentation.impl.view.glide.ChatGlideCache
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

/**
 * Binds the shared parts of an incoming message. root needs MarginLayoutParams for the casts
 * below.
 */
fun IncomingItemModel.bindIncomingMessage(
    isFirst: Boolean,
    isFirstInGroup: Boolean,
    operator: ChatBackend.OperatorInfo?,
    date: org.threeten.bp.LocalDateTime,
    image: View? = null
) {
    // Top margin
    root.applyTopMargin(isFirstInGroup)

    // Start margin

    val defaultMargin = root.resources.getDimensionPixelSize(ChatDimenIds.avatarOffset)
    (root.layoutParams as ViewGroup.MarginLayoutParams).marginStart = if (isFirst) 0 else defaultMargin

    // Padding is set to a fixed total, not added to, so repeated binds do not grow it. For
    // example, with avatarOffset 40 px and imagePadding 8 px, a first message gets marginStart 0
    // and padding 48, and any other message gets 40 and 8; both start their content 48 px in.
    image?.apply {
        setPadding(
            resources.getDimensionPixelSize(ChatDimenIds.imagePadding) + if (isFirst) defaultMargin else 0,
            paddingTop,
            paddingEnd,
            paddingBottom
        )
    }

    if (!isFirst) {
        // INVISIBLE hides the avatar but keeps its layout space.
        avatar.visibility = View.INVISIBLE
    } else {
        avatar.show()

        // A null operator or a null avatar path falls back to ChatDrawableIds.defaultAvatar.
        if( operator != null ) {
            val path = operator.avatar
            if( path == null ) {
                ChatGlideCache.INSTANCE.withView(root)
                    .loadResource(ChatDrawableIds.defaultAvatar)
                    .into(avatar)
            } else {
                // The URL avatar is circle-cropped, and if into returns null, the default avatar
                // is loaded into the same view instead.
                val e = ChatGlideCache.INSTANCE.withView(root)
                    .loadUrl(path)
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatar)

                if (e == null) {
                    ChatGlideCache.INSTANCE.withView(root)
                        .loadResource(ChatDrawableIds.defaultAvatar)
                        .into(avatar)
                }
            }
        } else {
            ChatGlideCache.INSTANCE.withView(root)
                .loadResource(ChatDrawableIds.defaultAvatar)
                .into(avatar)
        }
    }

    // The name shows only on the first message of a group, and only when the operator has a name.
    if( isFirstInGroup && operator?.name != null ) {
        name.show()
        name.text = operator.name
    } else {
        // Hiding it in every other case stops a recycled row from keeping an earlier name.
        name.hide()
    }

    time.text = date.format(timeFormatter)
}

/**
 * Outgoing counterpart of bindIncomingMessage. It uses the same top margin rule, but puts the
 * avatar offset into marginEnd and the image's end padding, and it has no avatar or name to set.
 * root needs MarginLayoutParams.
 */
fun OutgoingItemModel.bindOutgoingMessage(
    isFirst: Boolean,
    isFirstInGroup: Boolean,
    date: org.threeten.bp.LocalDateTime,
    image: View?
) {
    // Top margin
    root.applyTopMargin(isFirstInGroup)

    // End margin

    val defaultMargin = root.resources.getDimensionPixelSize(ChatDimenIds.avatarOffset)
    (root.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = if( isFirst ) 0 else defaultMargin

    // End padding mirrors the incoming start padding: when isFirst is true, avatarOffset is added
    // to imagePadding.
    image?.apply {
        setPadding(
            paddingStart,
            paddingTop,
            resources.getDimensionPixelSize(ChatDimenIds.imagePadding) + if( isFirst ) defaultMargin else 0,
            paddingBottom
        )
    }

    time.text = date.format(timeFormatter)
}

/**
 * Callers pass isFirstInGroup, so true picks groupTopMargin and false picks messageTopMargin.
 * layoutParams must be MarginLayoutParams, or the cast throws.
 */
fun View.applyTopMargin(current: Boolean) {
    (layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(if(current) ChatDimenIds.groupTopMargin else ChatDimenIds.messageTopMargin)
}
