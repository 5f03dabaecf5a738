/*
 * Renders the outgoing B2B payments screen: an app bar above a swipe-to-refresh area whose
 * MotionLayout collapses a card header above a payments list. The collapse progress is a float
 * from 0 (expanded) to 1 (collapsed), and three parties share it. The nested scroll connection
 * moves it as the user drags the header or the list, an effect animates it to 1 when search mode
 * turns on, and MotionLayout reads it to blend the two JSON constraint sets.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import android.annotation.SuppressLint

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import kotlin.math.min

import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.FilterFieldConfig
import ru.calrerel.dbosme.framework.compose.components.PaymentsListScreen
import ru.calrerel.dbosme.framework.compose.components.PaymentsListScreenConfig
import ru.calrerel.dbosme.framework.compose.components.SearchFieldConfig
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.SbpCard

/**
 * Length of the automatic collapse, in milliseconds as tween takes it.
 */
private const val COLLAPSING_ANIMATION_DURATION = 1000
private const val COLLAPSING_MOTION_PROGRESS_MAX = 1f
private const val COLLAPSING_MOTION_PROGRESS_MIN = 0f
/**
 * These ids must match the keys used in both JSON constraint sets, or MotionLayout cannot place
 * the boxes.
 */
private const val CONTENT_LAYOUT_ID = "content"
private const val HEADER_LAYOUT_ID = "header"

// Scroll distance in pixels that covers the whole collapsing progress range
private const val HEADER_NORMAL_HEIGHT = 400

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SbpB2BOutgoingPaymentsScreen(state: SbpB2BOutgoingPaymentsViewModel.ViewState) {
    // Null when no dispatcher owner is present, and then the back button does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            AppBar(
                stringResource(R.string.sbp_qr_b2b_out_payments_screen_title),
                onBackPressed = { onBackPressedDispatcher?.onBackPressed() }
            )
        }
    ) {
        // The Scaffold content padding is ignored, as the lint suppression above allows.
        HistoryScreen(state)
    }
}

@OptIn(ExperimentalMotionApi::class)
@Composable
private fun HistoryScreen(state: SbpB2BOutgoingPaymentsViewModel.ViewState) {
    // Saveable, so the header keeps its collapsed state across configuration changes.
    val collapsingProgress = rememberSaveable { mutableStateOf(0f) }
    CollapsingAnimationsInitEffect(state, collapsingProgress)
    val collapsingScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // A drag of -100 px, with the finger moving up, gives a delta of -0.25, so the
                // progress rises by 0.25 toward collapsed.
                val delta = available.y / HEADER_NORMAL_HEIGHT
                val newProgress = collapsingProgress.value - delta
                // The vertical scroll is consumed only while the header is collapsing or expanding
                val consumed = if (newProgress in COLLAPSING_MOTION_PROGRESS_MIN..COLLAPSING_MOTION_PROGRESS_MAX) {
                    // Only the vertical part is consumed, so the child does not scroll while the
                    // header is changing height.
                    available.copy(x = 0f)
                } else {
                    Offset.Zero
                }
                collapsingProgress.value = newProgress.coerceIn(COLLAPSING_MOTION_PROGRESS_MIN, COLLAPSING_MOTION_PROGRESS_MAX)
                return consumed
            }
        }
    }
    // Read once here so the refresh lambda calls it without reading state again.
    val onRefreshAction = state.onRefreshAction
    SwipeRefresh(
        state = rememberSwipeRefreshState(state.isRefreshing),
        onRefresh = { onRefreshAction?.invoke() }
    ) {
        MotionLayout(
            start = JsonCollapsingHeaderConstraintSetStart(),
            end = JsonCollapsingHeaderConstraintSetEnd(),
            progress = collapsingProgress.value,
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier
                    .layoutId(HEADER_LAYOUT_ID)
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The connection is attached to the header as well, so drags on the card collapse
                // it too. Reverse scrolling keeps the bottom of the card in view as the header
                // shrinks.
                Column(
                    modifier = Modifier
                        .nestedScroll(collapsingScrollConnection)
                        .verticalScroll(remember { ScrollState(0) }, reverseScrolling = true)
                ) {
                    Spacer(Modifier.height(20.dp))
                    SbpCard(
                        Modifier.clickable { },
                        { Text(text = stringResource(R.string.sbp_qr_b2b_out_payments_screen_title)) },
                        { }
                    )
                    Spacer(Modifier.height(20.dp))
                }
            }
            Box(modifier = Modifier.layoutId(CONTENT_LAYOUT_ID)) {
                PaymentsListScreen(
                    state.historyData ?: return@Box,
                    collapsingScrollConnection,
                    PaymentsListScreenConfig.Default.copy(
                        filterFieldConfig = FilterFieldConfig.Default.copy(FrameworkR.string.framework_filter, null),
                        showTitle = false,
                        searchFieldConfig = SearchFieldConfig.Amount
                    )
                )
            }
        }
    }
}

/**
 * At progress 0 the header wraps its content and the content fills the space from the header's
 * bottom to the parent's bottom.
 */
@Composable
private fun JsonCollapsingHeaderConstraintSetStart(): ConstraintSet = ConstraintSet(
    " {\n\theader: { \n\t\twidth: \"spread\",\n\t\theight: \"wrap\",\n\t\tstart: ['parent', 'start', 0],\n\t\tend: ['parent', 'end', 0],\n\t\ttop: ['parent', 'top', 0],\n\t},\n\tcontent: {\n\t\twidth: \"spread\",\n\t\theight: \"preferWrap\",\n\t\tstart: ['parent', 'start', 0],\n\t\tend: ['parent', 'end', 0],\n\t\ttop: ['header', 'bottom', 0],\n        bottom: ['parent', 'bottom', 0]\n\t}\n} "
)

/**
 * At progress 1 the header height is 0, so the content starts at the top of the parent.
 */
@Composable
private fun JsonCollapsingHeaderConstraintSetEnd(): ConstraintSet = ConstraintSet(
    " {\n\theader: { \n\t\twidth: \"spread\",\n\t\theight: 0,\n\t\tstart: ['parent', 'start', 0],\n\t\tend: ['parent', 'end', 0],\n\t\ttop: ['parent', 'top', 0],\n\t},\n\tcontent: {\n\t\twidth: \"spread\",\n\t\theight: \"preferWrap\",\n\t\tstart: ['parent', 'start', 0],\n\t\tend: ['parent', 'end', 0],\n\t\ttop: ['header', 'bottom', 0],\n        bottom: ['parent', 'bottom', 0]\n\t}\n} "
)

/**
 * Drives the progress to fully collapsed on a frame-by-frame loop each time search mode becomes
 * true. It writes the same state that the scroll connection changes.
 */
@Composable
private fun CollapsingAnimationsInitEffect(
    state: SbpB2BOutgoingPaymentsViewModel.ViewState,
    collapsingProgress: MutableState<Float>
) {
    val collapsingAnimPlayTime = remember { mutableStateOf(0L) }
    // Remembered once and sampled by play time, so each run of the effect restarts it from time
    // zero.
    val collapsingAnim = remember {
        TargetBasedAnimation(
            animationSpec = tween(COLLAPSING_ANIMATION_DURATION),
            typeConverter = Float.VectorConverter,
            initialValue = COLLAPSING_MOTION_PROGRESS_MIN,
            targetValue = COLLAPSING_MOTION_PROGRESS_MAX
        )
    }
    // Keyed on the search mode, so a change cancels any running loop and starts the effect again.
    LaunchedEffect(state.historyData?.searchModel?.searchMode) {
        // The header is collapsed automatically only when the search mode is turned on
        if (state.historyData?.searchModel?.searchMode != true) return@LaunchedEffect
        // The first frame's timestamp is the base for the elapsed time.
        val startTime = withFrameNanos { it }
        // The animated value is added to the current progress rather than replacing it. With a
        // starting progress of 0.4, the loop ends once the tween passes 0.6, sooner than the full
        // duration.
        val initialProgress = collapsingProgress.value
        // A do-while runs at least one frame even when the header is already collapsed.
        do {
            collapsingAnimPlayTime.value = withFrameNanos { it } - startTime
            // Capped at 1, because the tween value plus the starting progress can go past the
            // maximum.
            collapsingProgress.value = min(
                COLLAPSING_MOTION_PROGRESS_MAX,
                collapsingAnim.getValueFromNanos(collapsingAnimPlayTime.value) + initialProgress
            )
        } while (collapsingProgress.value < COLLAPSING_MOTION_PROGRESS_MAX)
    }
}
