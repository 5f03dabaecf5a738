/*
 * Draws one form-style row with an optional start image, an optional title with a lock icon, a
 * value or a loading spinner, an optional end icon, an optional divider and an optional tip line
 * underneath. The value color and the lock tint animate when isEnabled changes. A disabled row
 * greys out its value and shows the lock. A tap on the body calls onClick. A tap on the end icon
 * calls onEndIconClick, or onClick if that is null. Neither tap shows a ripple, and each target is
 * disabled while isEnabled is false or it has no handler.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.transparent

/**
 * endIcon defaults to a curved down-arrow drawable, so callers must pass null to hide it. The
 * default paddingValues has a zero bottom, so the divider sits directly under the value.
 */
@Composable
fun RowCellItem(
  modifier: Modifier = Modifier,
  valueColor: Color? = null,
  value: String,
  valueInProgress: Boolean = false,
  valueVerticalPadding: Dp = 0.dp,
  title: String? = null,
  hasError: Boolean = false,
  bottomTip: String? = null,
  onClick: (() -> Unit)? = null,
  isEnabled: Boolean = true,
  isWithDivider: Boolean = true,
  startImage: Painter? = null,
  @DrawableRes endIcon: Int? = R.drawable.ic_curved_arrow_down_24dp,
  onEndIconClick: (() -> Unit)? = null,
  paddingValues: PaddingValues = PaddingValues(
    start = dimensionResource(R.dimen.framework_dimen_20),
    top = dimensionResource(R.dimen.framework_dimen_8),
    end = dimensionResource(R.dimen.framework_dimen_20),
    bottom = 0.dp
  ),
  endIconColorValue: Color = Color.Unspecified
) {
  // When enabled, the value uses valueColor if given, else textLightPrimary. When disabled, it is
  // always colorNeutral300, even if valueColor is set. The change animates instead of jumping.
  val valueTextColor by animateColorAsState(
    targetValue = if (isEnabled) valueColor ?: MaterialTheme.colors.textLightPrimary else MaterialTheme.colors.colorNeutral300,
  )
  // The title and a tip without an error share this color.
  val occupiedTextColor = MaterialTheme.colors.colorNeutral300
  val errorColor = MaterialTheme.colors.colorRed100
  // The lock icon is composed whenever a title exists and is hidden only by a transparent tint
  // while enabled. Toggling isEnabled therefore does not change the title row's layout.
  val lockColor by animateColorAsState(
    targetValue = if (isEnabled) MaterialTheme.colors.transparent else MaterialTheme.colors.colorNeutral400,
  )
  Row(
    modifier = modifier,
  ) {
    Column(
      modifier = Modifier
        // Clickable without ripple indication
        .composed {
          // composed plus remember keeps one interaction source per row across recompositions, and
          // indication null removes the ripple.
          val interactionSource = remember { MutableInteractionSource() }
          clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = isEnabled && onClick != null,
          ) { onClick?.invoke() }
        }
        .fillMaxWidth()
        .padding(paddingValues),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Row(
        modifier = Modifier.padding(bottom = 5.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Without a content description the image is decorative, and the 12dp end padding
        // separates it from the text column.
        if (startImage != null) {
          Image(
            modifier = Modifier.padding(end = 12.dp),
            painter = startImage, contentDescription = null
          )
        }
        // weight(1f) gives this column all the width left between the start image and the end
        // icon. Arrangement.Bottom pushes the value to the bottom when the column is taller than
        // its content.
        Column(
          modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .padding(end = dimensionResource(R.dimen.framework_dimen_12)),
          verticalArrangement = Arrangement.Bottom,
          horizontalAlignment = Alignment.Start,
        ) {
          // The title takes at most one line and is cut with an ellipsis, with at least 20dp of
          // height.
          if (title != null) {
            Row(
              modifier = Modifier
                .defaultMinSize(minHeight = 20.dp),
              horizontalArrangement = Arrangement.spacedBy(2.dp),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              Text(
                text = title,
                color = occupiedTextColor,
                style = MaterialTheme.typography.text_M_14_Regular,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
              )
              Icon(
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = null,
                tint = lockColor,
              )
            }
          }
          Row(
            modifier = Modifier
              .defaultMinSize(minHeight = 24.dp)
              .padding(vertical = valueVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // While valueInProgress is true, the spinner replaces the value text entirely. The
            // surrounding row still keeps at least 24dp of height.
            if (valueInProgress) {
              FullScreenLoader(
                size = SpinnersSize.MEDIUM
              )
            } else {
              // Because softWrap is false, only explicit line breaks start a second line. For
              // example, "A\nB" shows two lines, while a long single line stays on one line and
              // ends in an ellipsis.
              Text(
                text = value,
                modifier = Modifier
                  .fillMaxWidth(),
                color = valueTextColor,
                style = MaterialTheme.typography.text_L_17_Regular,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
              )
            }
          }
        }
        // Icon click example: with only onClick given, tapping the icon runs onClick; with neither
        // handler, the icon is not clickable. The default Color.Unspecified tint leaves the
        // drawable's own colors untinted.
        if (endIcon != null) {
          Icon(
            painter = painterResource(endIcon),
            contentDescription = null,
            modifier = Modifier
              // Clickable without ripple indication
              .composed {
                val interactionSource = remember { MutableInteractionSource() }
                clickable(
                  interactionSource = interactionSource,
                  indication = null,
                  enabled = isEnabled && (onEndIconClick != null || onClick != null)
                ) {
                  (onEndIconClick ?: onClick)?.invoke()
                }
              }
              .size(dimensionResource(R.dimen.framework_dimen_24)),
            tint = endIconColorValue,
          )
        }
      }
      // The divider sits inside the padded column, so it spans the row's width minus the
      // horizontal padding.
      if (isWithDivider) {
        Divider(
          color = MaterialTheme.colors.colorNeutral600,
        )
      }

      // hasError only changes this tip's color to colorRed100. Without a bottomTip, an error is
      // not shown at all.
      if (bottomTip != null) {
        Text(
          text = bottomTip,
          modifier = Modifier
            .defaultMinSize(minHeight = 20.dp)
            .padding(
              top = 4.dp
            ),
          color = if (hasError) errorColor else occupiedTextColor,
          style = MaterialTheme.typography.text_M_14_Regular,
          textAlign = TextAlign.Start,
          overflow = TextOverflow.Ellipsis,
          softWrap = false,
          maxLines = 1,
        )
      }
    }
  }
}
