/*
 * Formats a string resource through the holder's item view resources, so no separate Context is
 * needed.
 */
package ru.telvolin.money.uikit.ext

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getItemString(@StringRes stringRes: Int, vararg formatArgs: Any): String =
    this.itemView.resources.getString(stringRes, *formatArgs)
