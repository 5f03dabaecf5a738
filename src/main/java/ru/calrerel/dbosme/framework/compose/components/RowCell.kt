/*
 * Draws a tappable list row: a 44dp circular start icon, a title with an optional subtitle in a
 * column that takes the remaining width, an optional end icon and an optional bottom divider. Each
 * built-in part can be replaced by a composable slot. The isEnabled flag sets animated colors from
 * RowCellColors for the built-in text and icons, and it also turns clicks on or off. The private
 * previews below render the row without a subtitle, with long text, and with a different end icon
 * or none.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Компонент - ячейка для строки с иконкой
 * @param title - заголовок
 * @param subtitle - подзаголовок (игнорируется, если задан subtitleCustom)
 * @param titleCustom - кастомный заголовок (если задан, то параметр title будет проигнорирован)
 * @param subtitleCustom - кастомный подзаголовок (если задан, то параметр subtitle будет проигнорирован)
 * @param startIcon - иконка (используется при startIconCustom = null)
 * @param startIconCustom - кастомная иконка (если задан, то параметр startIcon будет проигнорирован)
 * @param onClick - действие по клику
 * @param isEnabled - состояние кликабельности (при false заголовок, подзаголовок и иконка неактивны)
 * @param modifier - стандартный модификатор Modifier
 * @param modifierCustom - кастомный модификатор Modifier (если задан, то параметр modifier будет проигнорирован)
 * @param showBottomDivider - отображение разделителя снизу
 * @param endIcon - иконка справа (при null не отображается)
 * @param colors - объект, содержащий цвета элементов в разных состояниях
 */
@Composable
fun RowCell(
    modifier: Modifier = Modifier,
    modifierCustom: Modifier? = null,
    title: String,
    titleCustom: @Composable (() -> Unit)? = null,
    subtitle: String? = null,
    subtitleCustom: @Composable (() -> Unit)? = null,
    @DrawableRes
    startIcon: Int,
    onClick: () -> Unit,
    isEnabled: Boolean = true,
    showBottomDivider: Boolean = true,
    @DrawableRes
    endIcon: Int? = R.drawable.ic_arrow_right_more,
    colors: RowCellColors = RowCellColors.default(),
    startIconCustom: @Composable (() -> Unit)? = null
) {
    // Each color animates toward its enabled or disabled target, so toggling isEnabled fades the
    // colors instead of switching them at once. These values tint only the built-in title,
    // subtitle, start icon and end icon, never the custom slots.
    val titleColor by animateColorAsState(
        targetValue = if (isEnabled) colors.titleEnabled else colors.titleDisabled, label = ""
    )
    val iconColor by animateColorAsState(
        targetValue = if (isEnabled) colors.iconEnabled else colors.iconDisabled, label = ""
    )
    val subtitleColor by animateColorAsState(
        targetValue = if (isEnabled) colors.subtitleEnabled else colors.subtitleDisabled, label = ""
    )
    val arrowColor by animateColorAsState(
        targetValue = if (isEnabled) colors.arrowEnabled else colors.arrowDisabled, label = ""
    )
    // The elvis operator binds looser than the calls, so height(72.dp) and padding(horizontal =
    // 20.dp) apply only to modifier. Passing modifierCustom therefore drops that height and side
    // padding too, while fillMaxWidth and clickable below are added in both cases.
    val commonModifier = modifierCustom ?: modifier
        .height(72.dp)
        .padding(horizontal = 20.dp)

    // The whole Box is the click target, and when isEnabled is false clickable ignores taps.
    // contentAlignment centers the row vertically inside the 72dp height.
    Box(
        modifier = commonModifier
            .fillMaxWidth()
            .clickable(
                enabled = isEnabled, onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The weighted Column makes this Row span the full available width. The end icon then sits
        // at the right edge, and the text gets whatever width the two icons leave.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A custom start icon is drawn as given, without the circular background or the
            // iconColor tint.
            if (startIconCustom != null) {
                startIconCustom()
            } else {
                Surface(
                    modifier = Modifier.size(44.dp),
                    shape = CircleShape,
                    color = MaterialTheme.colors.colorNeutral700
                ) {
                    // A null description marks the icon as decorative for accessibility services.
                    Icon(
                        painter = painterResource(startIcon),
                        contentDescription = null,
                        Modifier.wrapContentSize(),
                        tint = iconColor
                    )
                }
            }
            Column(
                Modifier.weight(1f).padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Center
            ) {
                if (titleCustom != null) {
                    titleCustom()
                } else {
                    // One line with an ellipsis stops a long title from growing past the fixed row
                    // height.
                    Text(
                        text = title,
                        color = titleColor,
                        style = MaterialTheme.typography.text_L_17_Regular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // The plain subtitle appears only when no custom subtitle is set and subtitle is
                // non-null. With both null nothing is drawn here, and the title sits centered
                // alone.
                if (subtitleCustom == null && subtitle != null) {
                    Text(
                        text = subtitle,
                        color = subtitleColor,
                        style = MaterialTheme.typography.text_M_14_Regular,
                        modifier = Modifier.padding(top = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // This runs after the check above, so a custom subtitle always takes the place of
                // the string.
                subtitleCustom?.invoke()
            }
            // This defaults to the right-arrow drawable. Null removes the end icon and lets the
            // text column reach the right padding.
            if (endIcon != null) {
                Icon(
                    painterResource(id = endIcon),
                    contentDescription = null,
                    tint = arrowColor
                )
            }
        }
        // The 56dp start padding equals the 44dp start icon plus the column's 12dp left padding,
        // so the divider lines up with the text. It is a second child of the Box aligned to its
        // bottom, so it overlays the row instead of adding height.
        if (showBottomDivider) {
            Divider(
                modifier = Modifier
                    .padding(start = 56.dp)
                    .align(Alignment.BottomCenter),
                color = MaterialTheme.colors.colorNeutral600
            )
        }
    }
}

/**
 * Превью без подзаголовка
 */
@Preview
@Composable
private fun RowCellPreviewWithoutSubtitle() {
    Surface(color = Color.White) {
        // Only the required arguments are passed, so the defaults apply: no subtitle, an arrow end
        // icon, enabled state and a visible divider.
        RowCell(
            title = "Title",
            startIcon = R.drawable.ic_card_bank_48,
            onClick = {}
        )
    }
}

/**
 * Превью с длинным текстом
 */
@Preview
@Composable
private fun RowCellPreviewWithLongText() {
    Surface(color = Color.White) {
        // Twenty repeats give a 60-character subtitle that shows the single-line ellipsis.
        RowCell(
            title = "Title",
            startIcon = R.drawable.ic_card_bank_48,
            subtitle = "sub".repeat(20),
            onClick = {}
        )
    }
}

/**
 * Превью без иконки справа
 */
@Preview
@Composable
private fun RowCellPreviewWithoutIcon() {
    Surface(color = Color.White) {
        // Passing endIcon = null hides the default arrow.
        RowCell(
            title = "Title",
            startIcon = R.drawable.ic_card_bank_48,
            endIcon = null,
            onClick = {}
        )
    }
}

/**
 * Превью с иконкой
 */
@Preview
@Composable
private fun RowCellPreviewWithIcon() {
    Surface(color = Color.White) {
        // A 90-character subtitle next to a non-default end icon shows truncation beside that
        // icon.
        RowCell(
            title = "Title",
            startIcon = R.drawable.ic_card_bank_48,
            subtitle = "sub".repeat(30),
            endIcon = R.drawable.ic_male,
            onClick = {}
        )
    }
}
