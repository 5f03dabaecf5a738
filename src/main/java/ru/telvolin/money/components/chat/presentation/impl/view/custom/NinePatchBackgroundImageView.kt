package ru.telvolin.money.components.chat.presentation.impl.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Image view of a chat image message; its background is the message bubble. */
class NinePatchBackgroundImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
