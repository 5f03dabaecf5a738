package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

/** Colour of the loading logo. */
enum class UiKitLogoColor { WHITE }

/** Loading indicator of the UI kit, drawn as its large spinner. */
@Composable
fun UiKitLogoAnimation(color: UiKitLogoColor) {
    Spinners.PreviewLargeAlt()
}
