package ru.telvolin.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import ru.telvolin.design.compose.spinner.SpinnerDrawables

/**
 * Обертка над спиннером с предпросмотрами разных размеров.
 */
object Spinners {
    /**
     * Обычный спинер.
     *
     * @param painterResId не векторный ресурс-изображение.
     * @param vectorResId векторный ресурс.
     * @param color цвет кольца, если не задан ни один ресурс.
     * @param size размер.
     */
    @Suppress("ktlint:standard:no-empty-first-line-in-method-block")
    @Composable
    fun Spinner(
        painterResId: Int? = null,
        vectorResId: Int? = null,
        color: Color = DesignThemes.colors.color27,
        size: Dp = DefaultSize,
    ) {
        // The fully qualified name is required. Inside this object, a bare Spinner resolves to
        // this member and would call itself forever.
        ru.telvolin.design.compose.Spinner(painterResId, vectorResId, color, size)
    }

    /**
     * Предпросмотр спиннера маленького размера.
     */
    @Suppress("ktlint:standard:no-empty-first-line-in-method-block")
    @Composable
    fun PreviewSmall() {
        // Previews pass raster resources through painterResId, paired with the IconSize that
        // matches each drawable. The qualified call skips the member wrapper.
        ru.telvolin.design.compose.Spinner(painterResId = SpinnerDrawables.ringSmall, size = IconSize.SMALL.size)
    }

    /**
     * Предпросмотр спиннера среднего размера.
     */
    @Suppress("ktlint:standard:no-empty-first-line-in-method-block")
    @Composable
    fun PreviewMedium() {
        ru.telvolin.design.compose.Spinner(painterResId = SpinnerDrawables.ringMedium, size = IconSize.MEDIUM.size)
    }

    /**
     * Предпросмотр дополнительного спиннера среднего размера.
     */
    @Suppress("ktlint:standard:no-empty-first-line-in-method-block")
    @Composable
    fun PreviewMediumAlt() {
        // The alternate medium drawable uses the same IconSize as PreviewMedium.
        ru.telvolin.design.compose.Spinner(painterResId = SpinnerDrawables.ringLarge, size = IconSize.MEDIUM.size)
    }

    /**
     * Предпросмотр спиннера большого размера.
     */
    @Suppress("ktlint:standard:no-empty-first-line-in-method-block")
    @Composable
    fun PreviewLarge() {
        ru.telvolin.design.compose.Spinner(painterResId = SpinnerDrawables.ringXLarge, size = IconSize.LARGE.size)
    }

    /**
     * Предпросмотр дополнительного спиннера большого размера.
     */
    @Suppress("ktlint:standard:no-empty-first-line-in-method-block")
    @Composable
    fun PreviewLargeAlt() {
        // The alternate large drawable uses the same IconSize as PreviewLarge.
        ru.telvolin.design.compose.Spinner(painterResId = SpinnerDrawables.ringTrack, size = IconSize.LARGE.size)
    }
}
