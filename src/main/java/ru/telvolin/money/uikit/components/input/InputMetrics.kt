/*
 * Holds the measurements an input cell is laid out with. DefaultInputMetrics takes six values,
 * passes them through and derives the remaining fields from paddingBottom or fixed constants.
 */
package ru.telvolin.money.uikit.components.input

internal sealed class InputMetrics(
    val startInset: Float,
    val topInset: Float,
    val bottomInset: Float,
    val labelColor: Int,
    val hintColor: Int,
    val cornerRadius: Float,
    val helperOffsetX: Float,
    val labelSize: Float,
    val iconSize: Float,
    val labelSpacing: Float,
    val helperSpacing: Float,
    val helperOffsetY: Float,
    val errorOffsetY: Float
) {
    companion object
    /**
     * Example: paddingBottom 12 gives helperOffsetX and helperOffsetY of 7 and a cornerRadius of
     * -7. The two Int margins are stored as labelColor and hintColor.
     */
    class DefaultInputMetrics(
        paddingStart: Float,
        paddingTop: Float,
        paddingBottom: Float,
        textTopMargin: Int,
        textBottomMargin: Int,
        iconTopMargin: Float
    ) : InputMetrics(
        startInset = paddingStart,
        topInset = paddingTop,
        bottomInset = paddingBottom,
        labelColor = textTopMargin,
        hintColor = textBottomMargin,
        cornerRadius = -(paddingBottom - 5),
        helperOffsetX = paddingBottom - 5,
        labelSize = 16f,
        iconSize = iconTopMargin,
        labelSpacing = 4f,
        helperSpacing = 7f,
        helperOffsetY = paddingBottom - 5,
        errorOffsetY = -11f
    )
}
