/*
 * Draws one tab as a rounded, pill-shaped Compose element: a background box, a one-line label, an
 * optional circular counter bubble and an optional small red dot after it. Selection and counter
 * kind each choose target colors, and those colors are animated, so changing state fades between
 * them instead of jumping. Clicking is only turned on when a handler is passed. A private preview
 * shows the unselected and selected variants in two rows.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.transparent

/**
 * The counterState default of Invisible and the isNotificationDot default of false give a plain
 * text tab with no trailing elements, and counterState.value is read only when the state is not
 * Invisible.
 */
@Composable
fun TabButton(
    tabText: String,
    modifier: Modifier = Modifier,
    isTabSelected: Boolean = false,
    isNotificationDot: Boolean = false,
    counterState: CounterState = CounterState.Invisible,
    style: TextStyle = MaterialTheme.typography.text_M_14_Medium,
    onClick: (() -> Unit)? = null
) {
    // Selected and unselected tabs swap the same two neutral colors between background and label,
    // so the label always contrasts with its own background.
    val tabColor by animateColorAsState(
        targetValue = if (isTabSelected) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral800
    )
    val textColor by animateColorAsState(
        targetValue = if (isTabSelected) MaterialTheme.colors.colorNeutral800 else MaterialTheme.colors.colorNeutral100
    )
    // Primary gives a red bubble with neutral800 text, and Secondary gives neutral700 with
    // neutral100 text; any other state targets transparent, and the bubble itself is also skipped
    // for Invisible.
    val counterBubbleColor by animateColorAsState(
        targetValue = if (counterState is CounterState.Primary) {
            MaterialTheme.colors.colorRed100
        } else if (counterState is CounterState.Secondary) {
            MaterialTheme.colors.colorNeutral700
        } else {
            MaterialTheme.colors.transparent
        }
    )
    val counterTextColor by animateColorAsState(
        targetValue = if (counterState is CounterState.Primary) {
            MaterialTheme.colors.colorNeutral800
        } else if (counterState is CounterState.Secondary) {
            MaterialTheme.colors.colorNeutral100
        } else {
            MaterialTheme.colors.transparent
        }
    )
    // This one flag controls both whether the bubble is composed and whether the label keeps a
    // trailing gap.
    val counterVisibility = counterState !is CounterState.Invisible

    // Clip comes before background so the fill follows the 6dp rounded corners. With onClick null,
    // clickable is created disabled, so the tab ignores taps instead of calling a missing handler.
    Box(
        modifier = modifier
            .wrapContentSize(align = Alignment.Center)
            .clip(shape = RoundedCornerShape(6.dp))
            .background(color = tabColor)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(32.dp)
                .padding(horizontal = 12.dp)
        ) {
            // The 4dp end padding appears only when something follows the label. For example, a
            // counter tab gets 4dp, while a plain tab gets 0dp, so its text sits evenly inside the
            // 12dp side padding.
            Text(
                text = tabText,
                style = style,
                color = textColor,
                maxLines = 1,
                modifier = Modifier.padding(end = if (counterVisibility || isNotificationDot) 4.dp else 0.dp)
            )
            if (counterVisibility) {
                // The bubble is a fixed 18dp circle whatever the number of digits in the value,
                // with its text centered by wrapContentSize.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .clip(shape = CircleShape)
                        .background(color = counterBubbleColor)
                        .wrapContentSize(align = Alignment.Center)
                ) {
                    Text(
                        text = counterState.value.toString(),
                        style = MaterialTheme.typography.text_S_12_Medium,
                        color = counterTextColor,
                        maxLines = 1
                    )
                }
            }
            // The dot always uses colorRed100 and is not animated or tied to selection, and it can
            // show together with a counter, placed after it.
            if (isNotificationDot) {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(shape = CircleShape)
                        .background(color = MaterialTheme.colors.colorRed100)
                )
            }
        }
    }
}


/**
 * The top row shows unselected tabs with no decoration, a dot, a Primary counter and a Secondary
 * counter; the bottom row shows selected tabs; none of them get onClick, so none are clickable.
 */
@Preview(showBackground = true)
@Composable
private fun TabPreview() {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            TabButton(tabText = "Tab")
            Spacer(modifier = Modifier.width(4.dp))
            TabButton(tabText = "Tab", isNotificationDot = true)
            Spacer(modifier = Modifier.width(4.dp))
            TabButton(tabText = "Tab", counterState = CounterState.Primary(1))
            Spacer(modifier = Modifier.width(4.dp))
            TabButton(tabText = "Tab", counterState = CounterState.Secondary(2))
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row {
            TabButton(tabText = "Tab", isTabSelected = true)
            Spacer(modifier = Modifier.width(4.dp))
            TabButton(tabText = "Tab", isTabSelected = true, counterState = CounterState.Primary(1))
            Spacer(modifier = Modifier.width(4.dp))
            TabButton(tabText = "Tab", isTabSelected = true, counterState = CounterState.Secondary(2))
        }
    }
}
