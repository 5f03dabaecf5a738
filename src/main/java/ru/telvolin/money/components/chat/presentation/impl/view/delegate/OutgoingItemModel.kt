/*
 * Holds the root and time label of an outgoing message row.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.delegate

import android.view.View
import android.widget.TextView

data class OutgoingItemModel(
    val root: View,
    val time: TextView
)
