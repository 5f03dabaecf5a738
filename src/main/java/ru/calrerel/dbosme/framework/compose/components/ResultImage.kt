/*
 * Models the picture on a result screen: a drawable image that can stretch to full width, a
 * background with a composable loader, or a tinted icon.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

sealed interface ResultImage {

    data class Image(
        val resId: Int,
        val fillMaxWidth: Boolean = true
    ) : ResultImage

    data class Loader(
        val bg: Int,
        val loader: @Composable () -> Unit
    ) : ResultImage

    data class Icon(
        val resId: Int,
        val color: Color = Color.Unspecified
    ) : ResultImage
}
