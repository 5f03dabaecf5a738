/*
 * Draws a single cell for a source as one fixed-height row. The row holds an optional leading
 * image, a text column, an optional trailing icon and an optional bottom divider. The text column
 * has an optional small caption line above a single-line main value. The isEnabled flag does two
 * jobs: it picks the target colors, which are animated so the texts and icon fade between states
 * instead of switching at once, and it gates the click handler. The content row and the divider
 * share one Box, aligned to its top and bottom, so the divider lies over the box's lower edge
 * instead of adding height.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Ячейка источника.
 *
 * Состояние [isEnabled] отвечает за доступность ячейки,
 * [isWithDivider] - за разделитель внизу компонента.
 *
 * @param [modifier] модификатор компонента
 * @param [value] строка текста основного названия счета
 * @param [title] текст в строке над основным названием счета; строка не показывается, если null
 * @param [titleAdditional] дополнительный текст в строке рядом с [title]
 * @param [image] изображение слева
 * @param [bitmap] изображение слева, если [image] не задано
 * @param [onClick] действие на нажатие
 * @param [isEnabled] состояние доступности
 * @param [isWithDivider] показывать разделитель внизу
 * @param [endIcon] дополнительное изображение справа
 */
@Composable
fun SourceCellItem(
    modifier: Modifier = Modifier,
    value: String,
    title: String? = null,
    titleAdditional: String = "",
    image: Painter? = null,
    bitmap: ImageBitmap? = null,
    onClick: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    isWithDivider: Boolean = true,
    @DrawableRes endIcon: Int? = R.drawable.ic_curved_arrow_down_24dp
) {
    // animateColorAsState moves toward a new target whenever isEnabled changes, and reading it
    // through the by delegate recomposes on each animation step, so disabling the cell fades the
    // main value to colorNeutral500.
    val textColor by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral500
    )
    // This color is used by both caption texts, so title and titleAdditional always change color
    // together.
    val additionalTextColor by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.colorNeutral300 else MaterialTheme.colors.colorNeutral500
    )
    // Color.Unspecified leaves the icon's own colors untinted
    val curvedArrowColor by animateColorAsState(
        if (isEnabled) Color.Unspecified else MaterialTheme.colors.colorNeutral500
    )

    // The outer Row only carries the caller's modifier, while size, padding and the click area sit
    // on the inner Box, so a caller modifier is applied around the fixed layout and does not
    // replace it.
    Row(modifier = modifier) {
        // Padding is applied after the 69.dp height and has no bottom part, so the content shrinks
        // by the top and side padding while the bottom-aligned divider still reaches the box's
        // lower edge, inset only by the side padding.
        Box(
            modifier = Modifier
                .noRippleClickable(isEnabled && onClick != null) {
                    // Clicks are turned on only when the cell is enabled and onClick is not null,
                    // so a cell without a handler or a disabled cell ignores taps.
                    onClick?.invoke()
                }
                .fillMaxWidth()
                .height(69.dp)
                .padding(
                    top = dimensionResource(R.dimen.framework_dimen_8),
                    start = dimensionResource(R.dimen.framework_dimen_20),
                    end = dimensionResource(R.dimen.framework_dimen_20)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Aligning this row to TopCenter keeps it just under the top padding, clear of the
            // divider aligned to BottomCenter in the same Box.
            Row(
                modifier = Modifier.align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // If both image and bitmap are given, image is shown. With neither, no leading
                // slot or end padding is reserved and the text starts at the left padding.
                when {
                    image != null -> Image(
                        painter = image,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.framework_dimen_12))
                            .size(dimensionResource(R.dimen.framework_dimen_44))
                    )
                    bitmap != null -> Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.framework_dimen_12))
                            .size(dimensionResource(R.dimen.framework_dimen_44))
                    )
                }
                // weight(1F) gives the text column all the width left after the image and end
                // icon, so long texts are cut with an ellipsis instead of pushing the icon off the
                // row.
                Column(
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .weight(1F)
                        .padding(end = dimensionResource(R.dimen.framework_dimen_12))
                ) {
                    // Only a null title removes the caption row. An empty title still keeps the
                    // dimen_20-high row and shifts the value down.
                    if (title != null) {
                        Row(
                            modifier = Modifier.height(dimensionResource(R.dimen.framework_dimen_20)),
                            verticalAlignment = Alignment.CenterVertically
                        )
                        {
                            Text(
                                text = title,
                                modifier = Modifier.padding(end = dimensionResource(R.dimen.framework_dimen_8)),
                                color = additionalTextColor,
                                style = MaterialTheme.typography.text_M_14_Regular,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            // The additional text follows the title after the title's end padding.
                            // With its default empty string it shows nothing.
                            Text(
                                text = titleAdditional,
                                color = additionalTextColor,
                                style = MaterialTheme.typography.text_M_14_Regular,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // The value row has a fixed dimen_24 height and one line with an ellipsis.
                    // Together with the caption row it fits inside the box's padded height.
                    Row(
                        modifier = Modifier.height(dimensionResource(R.dimen.framework_dimen_24)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = value,
                            color = textColor,
                            style = MaterialTheme.typography.text_L_17_Regular,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // endIcon defaults to a curved arrow drawable. Passing null removes the trailing
                // icon, and the weighted text column then reaches the end padding.
                endIcon?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.framework_dimen_24)),
                        tint = curvedArrowColor
                    )
                }
            }

            // The divider color is not animated, so it stays colorNeutral600 whether or not the
            // cell is enabled.
            if (isWithDivider) Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.colors.colorNeutral600
            )
        }
    }
}
