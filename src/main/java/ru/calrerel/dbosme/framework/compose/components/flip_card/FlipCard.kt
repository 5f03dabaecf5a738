/*
 * Draws a card that turns about its vertical axis between two content slots when tapped. A click
 * calls state.flipCard(), and the angle of whichever side state.cardSide then reports becomes the
 * target of a tweened float animation. That animated angle drives the card's rotationY in its
 * graphicsLayer. It also picks which slot is composed: the front up to 90 degrees, the back beyond
 * that. Because rotation.value is read in the content lambda, the content recomposes on each
 * animation frame.
 */
package ru.calrerel.dbosme.framework.compose.components.flip_card

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Flipping card
 *
 * @param front - The content you wish to display on the front of the card.
 * @param back - The content you wish to display on the back of the card.
 * @param modifier - [Modifier]
 * @param state - [FlipCardState] used to control card flipping
 * @param shape - Defines the component's shape.
 * @param border - BorderStroke
 * @param elevation - Elevation for card
 * @param flipDurationMillis - Duration for flip animation in millis
 */
@Composable
fun FlipCard(
    front: @Composable BoxScope.() -> Unit,
    back: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    state: FlipCardState = rememberFlipCardState(),
    shape: Shape = RoundedCornerShape(16.dp),
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    flipDurationMillis: Int = DEFAULT_DURATION
) {
    // Animates toward the current side's angle whenever cardSide changes. If the side changes
    // mid-flip, the new animation starts from the current angle, so the card turns back smoothly
    // instead of jumping.
    val rotation = animateFloatAsState(
        targetValue = state.cardSide.angle,
        animationSpec = tween(
            durationMillis = flipDurationMillis,
            easing = FastOutSlowInEasing
        )
    )
    // Remembered so the same source survives recomposition; together with indication = null, the
    // tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { state.flipCard() }
            .graphicsLayer {
                // Rotates the whole card, including its shape, border and elevation, by the
                // animated angle.
                rotationY = rotation.value
                // Scaling by density keeps the perspective similar across screens; a larger
                // distance reduces distortion of the near edge while the card turns.
                cameraDistance = CAMERA_DISTANCE * density
            },
        shape = shape,
        border = border,
        elevation = elevation
    ) {
        // The card is edge-on at 90 degrees, so the slot swap is not visible. For example,
        // flipping front to back sweeps from 0 to 180: the front shows for 0 to 90 and the back
        // for anything above.
        if (rotation.value <= HALF_ROTATION) {
            Box(Modifier.fillMaxSize()) {
                front()
            }
        } else {
            Box(
                Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // The outer layer has turned the card by more than 90 degrees, so the back
                        // would read mirrored; the extra 180 degrees cancels that and shows it the
                        // right way round.
                        this.rotationY = FULL_ROTATION
                    }
            ) {
                back()
            }
        }
    }
}

/**
 * Design-time sample with a red front and a blue back, using the default state, shape and
 * duration.
 */
@Preview(showBackground = true)
@Composable
private fun FlipCardPreview() {
    Surface(color = Color.White) {
        FlipCard(
            front = {
                Text(
                    text = "Front",
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize()
                        .background(Color.Red)
                )
            },
            back = {
                Text(
                    text = "Back",
                    style = MaterialTheme.typography.body1,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize()
                        .background(Color.Blue)
                )
            },
            modifier = Modifier
                .width(200.dp)
                .fillMaxSize()
                .padding(20.dp)
        )
    }

}

/**
 * Multiplied by density before use, so the effective camera distance is given per unit of density.
 */
private const val CAMERA_DISTANCE = 20f
/**
 * Extra turn applied only to the back slot to undo its mirroring.
 */
private const val FULL_ROTATION = 180f
/**
 * Switch point between the two slots.
 */
private const val HALF_ROTATION = 90f
/**
 * Default flip length, in milliseconds, used when flipDurationMillis is not given.
 */
private const val DEFAULT_DURATION = 1000
