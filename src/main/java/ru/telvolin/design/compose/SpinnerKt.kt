/*
 * Shows a loading indicator that makes one full turn per second. The when below picks an image
 * from vectorResId, else one from painterResId, else a ring drawn on a Canvas. Every branch
 * rotates by the same animated angle, so the speed is the same whichever is shown.
 */
package ru.telvolin.design.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Internal so the Spinners wrapper in this package shares this default size.
 */
internal val DefaultSize = 24.dp

/**
 * The Canvas branch adds this width to its size so the stroke, which is centered on the ring,
 * stays inside the drawing area.
 */
private val DefaultStrokeWidth = 3.dp

/**
 * Компонент отображения загрузки.
 *
 * [vectorResId] приоритетнее [painterResId]. Если не задан ни один ресурс, рисуется вращающееся кольцо
 * с градиентом.
 *
 * @param painterResId используемый пользователем не векторный ресурс-изображение.
 * @param vectorResId используемый пользователем векторный ресурс.
 * @param color Цвет кольца в анимации, которая отображается в случае, если не задан ни один ресурс.
 * @param size размер компонента.
 */
@Composable
fun Spinner(
    painterResId: Int? = null,
    vectorResId: Int? = null,
    color: Color = DesignThemes.colors.color27,
    size: Dp = DefaultSize,
) {
    val stroke = Stroke(
        width = LocalDensity.current.run { DefaultStrokeWidth.toPx() },
        cap = StrokeCap.Round,
    )
    val infiniteTransition = rememberInfiniteTransition()
    // Integer degrees from 0 to 360, linear over 1000 ms. Restart goes back to 0, which looks the
    // same as 360, so one turn joins the next without a jump.
    val angle by infiniteTransition.animateValue(
        initialValue = 0,
        targetValue = 360,
        typeConverter = Int.Companion.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
    )
    when {
        // Checked first, so when both ids are set the vector is shown and painterResId is ignored.
        vectorResId != null -> {
            Image(
                imageVector = ImageVector.vectorResource(vectorResId),
                contentDescription = "Spinner",
                modifier = Modifier
                    .size(size)
                    .rotate(angle.toFloat()),
            )
        }
        painterResId != null -> {
            Image(
                painter = painterResource(painterResId),
                contentDescription = "Spinner",
                modifier = Modifier
                    .size(size)
                    .rotate(angle.toFloat()),
            )
        }
        else -> {
            // With the 24 dp default the canvas is 27 dp and the radius is 12 dp. The stroke
            // reaches 1.5 dp further, to 13.5 dp, which is exactly half of 27, so nothing is
            // clipped.
            Canvas(
                modifier = Modifier
                    .size(size + DefaultStrokeWidth)
                    .rotate(angle.toFloat()),
            ) {
                // The gradient and the circle both center on the canvas, so the ring fades from
                // transparent to color once around, and the rotation moves that fade.
                drawCircle(
                    brush = Brush.sweepGradient(
                        colors = listOf(
                            Color.Transparent,
                            color,
                        ),
                    ),
                    radius = size.toPx() / 2,
                    style = stroke,
                )
            }
        }
    }
}
