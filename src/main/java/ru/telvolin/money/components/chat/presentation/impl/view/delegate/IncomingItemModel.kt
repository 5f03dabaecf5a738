/*
 * Groups an incoming message row's root, avatar, name and time views so shared binding code can
 * take them as one value.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView

data class IncomingItemModel(
    val root: View,
    val avatar: ImageView,
    val name: TextView,
    val time: TextView
)
