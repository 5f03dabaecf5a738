/*
 * Shows a message's delivery status as a drawable at the end (right) side of a TextView. The when
 * expression maps each of the four MessageStatus values to its own icon resource.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.content

import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import ru.telvolin.money.components.chat.ChatDrawableIds

internal fun TextView.setStatusIcon(status: MessageStatus) {
    val drawableRes = when (status) {
        MessageStatus.Error -> ChatDrawableIds.statusError
        MessageStatus.Sending -> ChatDrawableIds.statusSending
        MessageStatus.Sent -> ChatDrawableIds.statusSent
        MessageStatus.Read -> ChatDrawableIds.statusRead
    }

    // The icon goes only in the right slot, so any left, top or bottom compound drawables on the
    // view are cleared.
    setCompoundDrawablesWithIntrinsicBounds(
        null,
        null,
        AppCompatResources.getDrawable(
            context,
            drawableRes
        ),
        null
    )
}
