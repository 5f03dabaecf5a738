package ru.calrerel.dbosme.framework.compose.components.source_selection

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Значения размеров для компонента выбора источника.
 *
 * @property minHeight минимальная высота
 * @property horizontalSpacedBy интервал между изображением и контентом
 * @property imageSize размер изображения слева
 * @property minTitleHeight минимальная высота названия
 * @property titlePaddingEnd padding справа от названия (только оно)
 * @property minValueHeight минимальная высота значения
 * @property verticalSpacedBy вертикальный зазор между названием и его значением
 * @property contentHorizontalPadding горизонтальный padding для всего контента внутри
 * @property labelBarSpacedBy отступ между надписью и разделяющим баром
 * @property endIconSize размер хвостовой иконки
 */
data class SourceSelectionDimensions(
    val minHeight: Dp = 64.dp,
    val horizontalSpacedBy: Dp = 12.dp,

    val imageSize: Dp = 44.dp,

    val minTitleHeight: Dp = 20.dp,
    val titlePaddingEnd: Dp = 0.dp,

    val minValueHeight: Dp = 24.dp,

    val verticalSpacedBy: Dp = 4.dp,

    val contentHorizontalPadding: Dp = 0.dp,

    val labelBarSpacedBy: Dp = 2.dp,

    val endIconSize: Dp = 24.dp
)
