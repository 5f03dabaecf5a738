/*
 * Holds the root, time and image views of one image message row together as a single value.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import android.widget.ImageView

data class ImageItemModel(
    val root: View,
    val time: View,
    val image: ImageView
)
