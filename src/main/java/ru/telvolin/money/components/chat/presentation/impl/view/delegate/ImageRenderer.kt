/*
 * Sizes and loads an image attachment inside a chat message, and opens a full-screen viewer when
 * the image is tapped. The width limit comes from the container's measured width and the height
 * limit from the screen height, each scaled by a float ratio resource. The image is then fitted
 * into both limits while keeping its aspect ratio. The container must already be measured, since
 * its measuredWidth is read. The list shows the thumbnail URL, or the full URL when there is no
 * thumbnail.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.stfalcon.imageviewer.StfalconImageViewer
import kotlin.math.roundToInt
import ru.telvolin.money.components.chat.ChatDimenIds
import ru.telvolin.money.components.chat.ChatDrawableIds
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.databinding.ChatInputBinding
import ru.telvolin.money.components.chat.presentation.api.ChatView
import ru.telvolin.money.components.chat.presentation.impl.view.glide.ChatGlideCache
import ru.telvolin.money.uikit.ext.getDimension

fun ImageItemModel.renderImage(
    content: ChatBackend.Attachment.ImageAttachment,
    isLastInGroup: Boolean,
    container: View,
    intentHandler: (ChatView.Action) -> Unit
) {
    val ctx = root.context

    val maxWidth = TypedValue()
    // The ratio is read as a raw float value, with references resolved, rather than as a
    // dimension.
    ctx.resources.getValue(ChatDimenIds.imageMaxWidthRatio, maxWidth, true)
    var width = container.measuredWidth * maxWidth.float

    // A message that is last in its group leaves room for its tail, so the tail width and its
    // margin come off the width limit.
    val timeMargin = if (isLastInGroup) {
        ctx.getDimension(ChatDimenIds.messageTailWidth) + ctx.getDimension(ChatDimenIds.messageTailMargin)
    } else {
        0f
    }

    width -= timeMargin

    val maxHeight = TypedValue()
    ctx.resources.getValue(ChatDimenIds.imageMaxHeightRatio, maxHeight, true)
    val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // From API 30 the current window bounds give the height; older versions fall back to the
    // default display size.
    val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        wm.currentWindowMetrics.bounds.height()
    } else {
        val point = Point()
        wm.defaultDisplay.getSize(point)
        point.y
    }
    var height = screenHeight * maxHeight.float

    // This is the height the image would take at the full width limit. Example: with limits of 680
    // by 1000, a 400x800 image gives 1360, which is above 1000, so the width becomes 400*1000/800
    // = 500 at a height of 1000.
    val ratio = content.height * width / content.width

    // Fit the image into the maximum width and height, keeping its aspect ratio
    if (ratio > height) {
        width = content.width * height / content.height
    } else {
        height = ratio
    }

    val layoutParams = image.layoutParams
    layoutParams.width = width.roundToInt()
    layoutParams.height = height.roundToInt()

    val showViewer = View.OnClickListener {
        intentHandler(ChatView.Action.ShowImage(content))
        // Each tap inflates a fresh overlay, and its header icons send save and share actions for
        // this attachment.
        ChatInputBinding.inflate(LayoutInflater.from(ctx))
            .apply {
                header.leftIcon.setOnClickListener {
                    intentHandler(ChatView.Action.SaveContent(content))
                }
                header.rightIcon.setOnClickListener {
                    intentHandler(ChatView.Action.ShareContent(content))
                }
            }
            .let {
                // The viewer holds only this one image and loads its full URL rather than the
                // thumbnail, and swipe-to-dismiss is turned off.
                StfalconImageViewer.Builder<ChatBackend.Attachment.ImageAttachment>(ctx, listOf(content)) { view, _ ->
                    ChatGlideCache.INSTANCE.withView(root).loadUrl(content.url)
                        .placeholder(ChatDrawableIds.imagePlaceholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(view)
                }
                    .withOverlayView(it.root)
                    .allowSwipeToDismiss(false)
                    .show()
            }
    }
    time.setOnClickListener(showViewer)
    image.setOnClickListener(showViewer)

    ChatGlideCache.INSTANCE.withView(root).loadUrl(content.thumbUrl ?: content.url)
        .placeholder(ChatDrawableIds.imagePlaceholder)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(image)
}
