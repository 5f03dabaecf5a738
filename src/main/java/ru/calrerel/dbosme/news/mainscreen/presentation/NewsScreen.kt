/*
 * Draws a collapsible news block: a header that reports taps, and, only while expanded, a list of
 * cards, each with an optional date heading above it. The screen keeps no state. The caller owns
 * isExpanded and must flip it in response to onExpandClicked, because NewsScreen only reads the
 * flag. Each card passes its own url to onShowDetailsClicked, from both the card surface and its
 * details button, and only when that url is non-null. The header arrow's rotation animates between
 * 0 and TOP_ROTATION_ANGLE as the flag changes.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.glide.GlideImage
import ru.calrerel.dbosme.framework.compose.components.TitleContainer
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral200
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.darkestBlackberry
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * Target angle in degrees for the header indicator when expanded. Collapsed uses 0, so toggling
 * turns the indicator half a turn.
 */
private const val TOP_ROTATION_ANGLE = 180f

/**
 * Shows an image, title and text in a rounded card. Tapping the card or its details button calls
 * the same callback with the same url, so both have the same effect. A null title or text is shown
 * as an empty string.
 */
@Composable
private fun NewsCard(
    model: NewsElementUiModel,
    onShowDetailsClicked: (String?) -> Unit
) {
    // The modifier depends on the url. With a null url the card gets a plain Modifier, so taps on
    // it do nothing.
    Surface(
        modifier = if (model.url != null) {
            // click without ripple indication
            Modifier.composed {
                // Calling remember inside composed keeps one interaction source per card across
                // recompositions.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        onShowDetailsClicked(model.url)
                    }
                )
            }
        } else {
            Modifier
        },
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Divider(
                color = MaterialTheme.colors.darkestBlackberry,
                thickness = 4.dp
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The icon's 18dp top padding is 2dp more than the 16dp spacer above the title, so
                // the 24dp image starts slightly below the title's top edge.
                GlideImage(
                    imageModel = model.imageUrl,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 18.dp,
                            end = 16.dp
                        )
                        .size(24.dp)
                )
                // The image slot takes 56dp (16 + 24 + 16). weight(1f) gives this column whatever
                // width remains, so long text wraps instead of overflowing.
                Column(modifier = Modifier.weight(1f)) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = model.title.orEmpty(),
                        modifier = Modifier.padding(end = 12.dp),
                        color = MaterialTheme.colors.colorNeutral200,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                    Text(
                        text = model.text.orEmpty(),
                        modifier = Modifier.padding(end = 12.dp),
                        color = MaterialTheme.colors.colorNeutral200,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                    // The details button and the 12dp gap above it appear only with a url. Without
                    // one, the text is followed by the final 12dp spacer alone.
                    if (model.url != null) {
                        Spacer(modifier = Modifier.height(12.dp))
                        ButtonCell3(
                            textResId = ru.calrerel.dbosme.news.R.string.news_item_details,
                            type = ButtonCell3.ButtonType.SECONDARY,
                            size = ButtonCell3.ButtonSize.S,
                            onClick = {
                                onShowDetailsClicked(model.url)
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

/**
 * Full-width date heading with 8dp above and below, in the same style as card titles.
 */
@Composable
private fun NewsDate(
    date: String
) {
    Text(
        text = date,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 0.dp,
                vertical = 8.dp
            ),
        color = MaterialTheme.colors.colorNeutral200,
        style = MaterialTheme.typography.text_L_17_Medium
    )
}

/**
 * Stateless entry point. Expansion and navigation are both delegated to the caller's callbacks.
 */
@Composable
fun NewsScreen(
    elements: List<NewsElementUiModel>,
    isExpanded: Boolean,
    onExpandClicked: () -> Unit,
    onShowDetailsClicked: (String?) -> Unit,
    modifier: Modifier
) {
    // Animates toward 180 when expanded and toward 0 when collapsed. The current frame's value
    // goes to TitleContainer.
    val rotationState = animateFloatAsState(
        targetValue = if (isExpanded) TOP_ROTATION_ANGLE else 0f
    )
    // animateContentSize animates the height change when the list appears or disappears.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        // The whole title area is the toggle target. It does not change expansion itself; it only
        // calls onExpandClicked.
        TitleContainer(
            title = stringResource(ru.calrerel.dbosme.news.R.string.news_title),
            rotationState = rotationState.value,
            modifier = Modifier
                .composed {
                    // click without ripple indication
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = {
                            onExpandClicked()
                        }
                    )
                }
        )
        // When collapsed, only the header is composed and no cards are built.
        if (isExpanded) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Every element gets a 16dp gap first. A non-null date adds 4dp and a date
                // heading, so a dated item has 20dp above its date and an undated card has 16dp
                // above itself.
                elements.forEach { element ->
                    Spacer(modifier = Modifier.height(16.dp))
                    element.date?.let {
                        Spacer(modifier = Modifier.height(4.dp))
                        NewsDate(date = it)
                    }
                    NewsCard(element, onShowDetailsClicked)
                }
            }
        }

    }
}

@Preview(name = "News screen")
@Composable
private fun NewsScreenPreview() {
    // The preview renders only an empty full-size white surface.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
    }
}
