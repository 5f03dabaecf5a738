/*
 * Draws one list row: an optional small title line with a right-hand extra label, a larger value
 * line with a smaller extra label after it, an optional end icon, and an optional bottom divider.
 * The isEnabled flag drives three animated colours shared by the texts and the icon. It also gates
 * the whole-row click together with onClick. The isWithDivider flag picks between a fixed row
 * height, with the divider drawn at the bottom, and a height that wraps the content.
 */
package ru.calrerel.dbosme.bill.presentation.goods

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular

/**
 * A null title removes the whole upper line, so titleAdditional is then not shown. A null onClick
 * leaves the row unclickable even when enabled. A null endIcon removes the icon and lets the text
 * column take its width.
 */
@Composable
fun GoodsItem(
    modifier: Modifier = Modifier,
    value: String,
    valueAdditional: String,
    title: String?,
    titleAdditional: String,
    onClick: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    isWithDivider: Boolean = true,
    @DrawableRes endIcon: Int? = R.drawable.ic_choose,
    paddingValues: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
) {
    // The colours are animated, so toggling isEnabled fades between the neutral shades. When
    // disabled, all three fall to colorNeutral500.
    val valueColor by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral500
    )
    val titleColor by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.colorNeutral300 else MaterialTheme.colors.colorNeutral500
    )
    val iconColor by animateColorAsState(
        if (isEnabled) MaterialTheme.colors.colorNeutral300 else MaterialTheme.colors.colorNeutral500
    )
    Row(modifier = modifier) {
        // The padding is applied after clickable and the height, so the click and ripple area
        // includes the padding.
        Box(
            modifier = Modifier
                .clickable(
                    enabled = isEnabled && (onClick != null)
                ) {
                    onClick?.invoke()
                }
                .then(
                    if (isWithDivider) {
                        // A fixed 69dp gives the divider a stable bottom edge to align to,
                        // whatever the text content is.
                        Modifier.height(69.dp)
                    } else {
                        Modifier.wrapContentHeight()
                    }
                )
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // This alignment overrides the Box's centred contentAlignment. In a 69dp row the text
            // sits at the top while the divider stays at the bottom.
            Row(
                modifier = Modifier.align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the column all width left after the 24dp icon, and the 12dp end
                // padding keeps a gap before it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    if (title != null) {
                        ConstraintLayout(
                            modifier = Modifier.height(20.dp)
                        ) {
                            // ConstraintLayout lets the title shrink and ellipsize while
                            // titleAdditional keeps its natural width at the right edge.
                            val (titleRef, titleAdditionalRef) = createRefs()
                            Text(
                                text = title,
                                modifier = Modifier
                                    .constrainAs(titleRef) {
                                        start.linkTo(parent.start)
                                        end.linkTo(titleAdditionalRef.start)
                                        // The width spans from the parent start to
                                        // titleAdditional's start. For example, with 300dp
                                        // available and a 60dp titleAdditional, the title gets
                                        // 240dp minus its 8dp padding before it ellipsizes.
                                        width = Dimension.fillToConstraints
                                    }
                                    .padding(end = 8.dp),
                                color = titleColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.text_M_14_Regular
                            )
                            Text(
                                text = titleAdditional,
                                modifier = Modifier
                                    .constrainAs(titleAdditionalRef) {
                                        end.linkTo(parent.end)
                                    },
                                color = titleColor,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.text_M_14_Regular
                            )
                        }
                    }
                    // The two value texts share a 24dp row aligned to the bottom, so the 17sp
                    // value and the 12sp extra label sit on a common lower edge.
                    Row(
                        modifier = Modifier.height(24.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // This text has no weight, so a long value takes width first and
                        // valueAdditional gets only what remains.
                        Text(
                            text = value,
                            modifier = Modifier.padding(end = 8.dp),
                            color = valueColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.text_L_17_Regular
                        )
                        Text(
                            text = valueAdditional,
                            color = valueColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.text_S_12_Regular
                        )
                    }
                }
                // The default icon is R.drawable.ic_choose, and a caller must pass null explicitly
                // to hide it.
                if (endIcon != null) {
                    Icon(
                        painter = painterResource(id = endIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = iconColor
                    )
                }
            }
            // The divider uses a fixed colorNeutral600 that does not follow isEnabled. It is
            // aligned to the Box's bottom, inside any padding from paddingValues.
            if (isWithDivider) {
                Divider(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = MaterialTheme.colors.colorNeutral600
                )
            }
        }
    }
}
