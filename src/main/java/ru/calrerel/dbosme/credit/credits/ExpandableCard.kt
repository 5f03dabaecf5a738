/*
 * Renders a rounded, flat card whose body expands and collapses when its title row is tapped. The
 * expanded flag lives in ExpandableCard and drives two things: the arrow's rotation angle passed
 * to TitleContainer, and whether the expandable block is composed. TitleContainer reports taps
 * back through a callback that flips the flag. The always-visible block receives the current flag,
 * so it can adapt its own content.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700

/**
 * Arrow rotation in degrees when expanded; collapsed is 0, so the arrow flips upside down.
 */
private const val TOP_ROTATION_ANGLE = 180f

/**
 * Сворачивающаяся карточка
 * @param [titleContent] верхний видимый блок
 * @param [alwaysVisibleContent] блок, который всегда видим
 * @param [expandableContent] блок, который будет виден только в развернутом виде карточки
 * @param [isExpandable] флаг для переключения верхнего блока с возможностью кликаться
 */
@Composable
fun ExpandableCard(
    titleContent: @Composable () -> Unit,
    alwaysVisibleContent: (@Composable (isExpanded: Boolean) -> Unit)? = null,
    expandableContent: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    titleModifier: Modifier = Modifier,
    isExpandable: Boolean = true,
    backgroundColor: Color = MaterialTheme.colors.colorNeutral700,
    border: BorderStroke? = null,
) {
    // Starts collapsed; rememberSaveable keeps the flag across recomposition and saved-state
    // restoration, such as a configuration change.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    // Animates between 0 and 180 degrees on each toggle rather than jumping, so the arrow turns
    // smoothly.
    val rotationState by animateFloatAsState(
        targetValue = if (isExpanded) TOP_ROTATION_ANGLE else 0f
    )

    // animateContentSize comes before the size modifiers, so the height change from showing or
    // hiding the expandable block is animated.
    Card(
        modifier = modifier
            .animateContentSize()
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = backgroundColor,
        border = border,
        elevation = 0.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TitleContainer(
                titleContent = titleContent,
                rotationState = rotationState,
                onTitleClicked = {
                    isExpanded = !isExpanded
                },
                modifier = titleModifier,
                isExpandable = isExpandable
            )
            // Gets the flag even when isExpandable is false, because title taps still toggle it
            // then.
            alwaysVisibleContent?.invoke(isExpanded)
            // Both conditions are required: a non-expandable card never shows the expandable
            // block, whatever the flag is.
            if (isExpanded && isExpandable) {
                expandableContent?.invoke()
            }
        }
    }
}

@Composable
private fun TitleContainer(
    titleContent: @Composable () -> Unit,
    rotationState: Float,
    onTitleClicked: () -> Unit,
    modifier: Modifier = Modifier,
    isExpandable: Boolean = true
) {
    // The click handler is applied before the caller's modifier, so any padding the caller adds
    // lies inside the tappable area.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .noRippleClickable(onClick = onTitleClicked)
            .then(modifier)
    ) {
        titleContent()
        // The weighted spacer takes the leftover width, pushing the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        if (isExpandable) {
            // Without contentDescription, accessibility services skip the arrow; it is drawn at
            // medium alpha.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier
                    .alpha(ContentAlpha.medium)
                    .rotate(rotationState)
            )
        }
    }
}
