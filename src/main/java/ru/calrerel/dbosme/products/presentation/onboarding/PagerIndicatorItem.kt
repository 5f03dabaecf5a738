/*
 * Draws one segment of the pager indicator as a lazy-list item. The segment at currentPage fills
 * to pagerIndicatorProgress over the shared progress state, animated with the standard progress
 * spec, and every other segment stays empty. Each segment is itemWidth dp wide and 4 dp tall, with
 * a light fill on a darker track.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600

internal class PagerIndicatorItem(
    private val currentPage: Int,
    private val itemWidth: Int,
    private val progress: MutableState<Float>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int): Unit {
        // Other indices target 0, so a segment the pager has left animates down. The indicator
        // below still reads 0 directly for those segments, so they show empty at once.
        val animSizeFloat: Float by animateFloatAsState(
            targetValue = if (index == currentPage) pagerIndicatorProgress(progress) else 0f,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
            label = "indicator_animation_label",
        )
        // RoundedCornerShape(50) means 50 percent, which gives the 4 dp bar fully rounded ends.
        LinearProgressIndicator(
            progress = if (index == currentPage) animSizeFloat else 0f,
            modifier = Modifier
                .size(width = itemWidth.dp, height = 4.dp)
                .clip(RoundedCornerShape(50)),
            color = MaterialTheme.colors.colorNeutral100,
            backgroundColor = MaterialTheme.colors.colorNeutral600,
        )
    }
}
