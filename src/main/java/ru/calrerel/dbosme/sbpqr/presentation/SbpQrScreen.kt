/*
 * Renders the SBP QR screen from a ViewState: a spinner while loading, one of two error screens,
 * or the loaded merchant screen. On the loaded screen, a MotionLayout moves between two JSON
 * constraint sets: the header is at its wrapped height at progress 0 and at zero height at
 * progress 1. That progress is one saveable float shared by three writers: the nested-scroll
 * connection on the tab content, and two frame-driven coroutines that expand the header on tab
 * change or collapse it when history search starts. Tab selection is synced both ways between the
 * pager state and the view state, and the merchant pager syncs its page the same way through
 * PagerData.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.koin.compose.koinInject
import ru.telvolin.design.compose.IconButton
import ru.telvolin.design.compose.enums.ButtonVariant2
import ru.telvolin.design.compose.enums.IconButtonSize
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FilterFieldConfig
import ru.calrerel.dbosme.framework.compose.components.PaymentsListScreen
import ru.calrerel.dbosme.framework.compose.components.PaymentsListScreenConfig
import ru.calrerel.dbosme.framework.compose.components.SearchFieldConfig
import ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell.PagerDotDiameters
import ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell.PagerIndicatorCell
import ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell.PagerIndicatorColors
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList

/**
 * Layout ids must match the "content" and "header" keys in both JSON constraint sets, or
 * MotionLayout cannot place the two columns.
 */
private const val CONTENT_LAYOUT_ID = "content"
private const val HEADER_LAYOUT_ID = "header"
/**
 * Scroll distance in pixels that moves the header through the whole motion range, since
 * NestedScrollConnection offsets are in pixels. A 250 px scroll changes progress by 0.5.
 */
private const val HEADER_NORMAL_HEIGHT = 500

/**
 * Duration in milliseconds of both the expand and the collapse tween.
 */
private const val COLLAPSING_ANIMATION_DURATION = 1000
/**
 * Progress bounds of the MotionLayout: 0 shows the start set with the header at full height, and 1
 * shows the end set with the header at zero height.
 */
private const val COLLAPSING_MOTION_PROGRESS_MIN = 0f
private const val COLLAPSING_MOTION_PROGRESS_MAX = 1f

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SbpQrScreen(state: ViewState) {
    // Null when there is no dispatcher owner in composition; the back arrow then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Scaffold(
        topBar = {
            if (state is ViewState.MerchantsLoaded) {
                AppBar(
                    title = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_screen_title),
                    onBackPressed = {
                        dispatcher?.onBackPressed()
                    }
                )
            }
        }
    ) {
        when (state) {
            ViewState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    UiKitTheme {
                        CircularProgressIndicator()
                    }
                }
            }
            is ViewState.ErrorData.ScreenError -> {
                // The retry callback is read from the state before the lambda is built, so the
                // lambda calls this state's action.
                val repeatLoading = state.repeatLoading
                ErrorScreenCell(
                    type = ErrorScreenType.GeneralError(
                        stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_error_general_title),
                        "",
                    ),
                    onRetryClick = { repeatLoading() },
                )
            }
            is ViewState.ErrorData.NoSbpError -> {
                ErrorNoSbpScreen()
            }
            is ViewState.MerchantsLoaded -> {
                MerchantsLoadedScreen(state)
            }
            else -> {}
        }
    }
}

@Preview
@Composable
private fun SbpQrScreenPreview(state: ViewState) {
    SbpQrScreen(state)
}

@Composable
private fun ErrorNoSbpScreen() {
    // The weights split the free height 35% above and 65% below the content, which places the
    // message above the vertical center.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(0.35f))
        Image(painter = painterResource(id = R.drawable.ic_error), contentDescription = null)
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_error_no_sbp_title),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_error_no_sbp_description),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.weight(0.65f))
    }
}

@OptIn(ExperimentalPagerApi::class, ExperimentalMotionApi::class)
@Composable
private fun MerchantsLoadedScreen(state: ViewState.MerchantsLoaded) {
    val featureToggleManager = koinInject<IFeatureToggleManager>()

    // Saveable, so the header stays collapsed or expanded across configuration changes. It is
    // written by the scroll connection and by both animation effects.
    val collapsingProgress = rememberSaveable {
        mutableStateOf(0f)
    }

    initCollapsingAnimations(state, collapsingProgress)

    val collapsingScrollConnection = remember {
        // Remembered once. It reads and writes collapsingProgress through the captured
        // MutableState, so it always sees the current value.
        object : NestedScrollConnection {
            /**
             * Consumes vertical scroll before the child list gets it. Positive y moves progress
             * toward 1 and negative y toward 0, clamped to the range. Example: progress 0.8 and y
             * = 150 gives 0.8 + 0.3 = 1.1, clamped to 1, so only (1 − 0.8) × 500 = 100 px is
             * consumed. The other 50 px is left for the list.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val curProgress = collapsingProgress.value
                val availableOffset = available.y / HEADER_NORMAL_HEIGHT
                val delta = curProgress + availableOffset
                val newProgress = when {
                    delta < 0 -> COLLAPSING_MOTION_PROGRESS_MIN
                    delta > 1 -> COLLAPSING_MOTION_PROGRESS_MAX
                    else -> delta
                }
                // Only the part of the scroll that actually changed progress is reported as
                // consumed. At either bound this is 0, and the list scrolls normally.
                val consumeY = (newProgress - curProgress) * HEADER_NORMAL_HEIGHT
                collapsingProgress.value = newProgress
                return Offset(x = 0f, y = consumeY)
            }
        }
    }

    // Relies on the default NestedScrollConnection members, which consume nothing, so the header
    // stays put while the lists scroll.
    val blankScrollConnection = remember {
        object : NestedScrollConnection {}
    }

    // Both connections are remembered, so the flag can switch between them on each recomposition
    // without recreating either one.
    val currentCollapsingScrollConnection =
        if (state.isHeaderCollasingEnabled) {
            collapsingScrollConnection
        } else {
            blankScrollConnection
        }

    // The initial page is the selected tab's index; later changes go through the two effects
    // below.
    val pagerState = rememberPagerState(state.selectedTab.value)
    val onTabChanged = state.onTabChanged
    val focusManager = LocalFocusManager.current
    // Restarts on every settled page change. It clears focus, for example from the history search
    // field, then reports the new page as a TabType. Page indexes with no matching TabType throw
    // rather than being ignored.
    LaunchedEffect(pagerState.currentPage) {
        focusManager.clearFocus()

        // Skips pages that already match the state, so a pager move started by the effect below
        // does not echo back through onTabChanged.
        if (pagerState.currentPage != state.selectedTab.value) {
            val page = pagerState.currentPage
            val tabType = SbpQrViewModel.TabType.values().firstOrNull { it.value == page }
                ?: throw IllegalArgumentException(
                    "Can not convert $page to ${SbpQrViewModel.TabType::class.simpleName}"
                )
            onTabChanged(tabType)
        }
    }
    // The reverse direction: a tab chosen in state, for example by tapping a Tab, animates the
    // pager. The equality check stops the loop once both sides agree.
    LaunchedEffect(state.selectedTab) {
        if (state.selectedTab.value != pagerState.currentPage) {
            pagerState.animateScrollToPage(state.selectedTab.value)
        }
    }

    val onRefreshAction = state.onRefreshAction
    // Passes isRefreshing on each recomposition, so the refresh indicator follows the state while
    // the pull gesture stays disabled unless swipeToRefreshEnabled is set.
    val swipeRefreshState = rememberSwipeRefreshState(state.isRefreshing)
    val swipeToRefreshEnabled = state.isSwipeToRefreshEnabled

    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = { onRefreshAction() },
        swipeEnabled = swipeToRefreshEnabled
    ) {
        // Interpolates every layout id between the start and end sets by the current progress.
        // Reading collapsingProgress.value here recomposes the layout whenever it changes.
        MotionLayout(
            start = JsonCollapsingHeaderConstraintSetStart(),
            end = JsonCollapsingHeaderConstraintSetEnd(),
            progress = collapsingProgress.value,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The header holds the registration row and, only when pagerData is present, the
            // merchant card pager. All of it shrinks to zero height as progress reaches 1.
            Column(modifier = Modifier.layoutId(HEADER_LAYOUT_ID)) {
                SbpRegistrationButton(state)
                state.pagerData?.let { data ->
                    MerchantPager(data)
                }
            }
            // The nested-scroll modifier on the content column makes scrolls from any list inside
            // the tabs pass through the active connection first.
            Column(
                modifier = Modifier
                    .layoutId(CONTENT_LAYOUT_ID)
                    .nestedScroll(currentCollapsingScrollConnection)
            ) {
                Row {
                    // One equal-width Tab per TabType in enum order. Selection is by enum equality
                    // with state.selectedTab.
                    SbpQrViewModel.TabType.values().forEach { tabType ->
                        Tab(
                            text = tabType.titleRes,
                            isSelected = state.selectedTab == tabType,
                            onClick = { onTabChanged(tabType) },
                        )
                    }
                }
                // Page count follows the enum size. The page whose index equals HISTORY.value
                // shows history, and every other index shows the QR codes list. A null historyData
                // leaves the history page empty.
                HorizontalPager(
                    count = SbpQrViewModel.TabType.values().size,
                    state = pagerState,
                ) { page ->
                    if (page == SbpQrViewModel.TabType.HISTORY.value) {
                        // History gets the same connection, so its list drives the header the same
                        // way.
                        state.historyData?.let { data ->
                            HistoryTab(
                                data = data,
                                featureToggleManager = featureToggleManager,
                                collapsingScrollConnection = currentCollapsingScrollConnection,
                            )
                        }
                    } else {
                        QrCodesScreen(state)
                    }
                }
            }
        }
    }
}

@Composable
private fun initCollapsingAnimations(
    state: ViewState.MerchantsLoaded,
    collapsingProgress: MutableState<Float>
) {
    var uncollapsingAnimPlayTime by remember { mutableStateOf(0L) }
    // A tween from 1 to 0 that is sampled by play time rather than run by itself; the loop below
    // shifts it to start from the current progress.
    val uncollapsingAnim =
        remember {
            TargetBasedAnimation(
                animationSpec = tween(durationMillis = COLLAPSING_ANIMATION_DURATION),
                typeConverter = Float.VectorConverter,
                initialValue = COLLAPSING_MOTION_PROGRESS_MAX,
                targetValue = COLLAPSING_MOTION_PROGRESS_MIN
            )
        }
    // Expands the header again on tab change when collapsing is disabled
    LaunchedEffect(state.selectedTab) {
        // Runs only when scroll collapsing is disabled. There, a tab change always brings the
        // header back to full height.
        if (state.isHeaderCollasingEnabled) return@LaunchedEffect

        // Play time is measured from the first frame after launch, so the sampled curve starts at
        // its initial value.
        val startTime = withFrameNanos { it }
        // Shifts the 1-to-0 curve down so it starts at the current progress. Example: progress 0.6
        // gives an offset of 0.4, so the first sample is 1 − 0.4 = 0.6, and progress reaches 0
        // once the curve falls to 0.4, before the full 1000 ms. At progress 0 the offset is 1, and
        // the loop exits after one frame.
        val progressOffset = 1f - collapsingProgress.value

        do {
            // Each pass suspends until the next frame, so progress is written at most once per
            // frame.
            uncollapsingAnimPlayTime = withFrameNanos { it } - startTime
            // Clamping to 0 is what ends the loop, because the shifted curve can only fall to 0 or
            // below.
            collapsingProgress.value = max(
                COLLAPSING_MOTION_PROGRESS_MIN,
                uncollapsingAnim.getValueFromNanos(uncollapsingAnimPlayTime) - progressOffset
            )
        } while (collapsingProgress.value > COLLAPSING_MOTION_PROGRESS_MIN)
    }

    var collapsingAnimPlayTime by remember { mutableStateOf(0L) }
    val collapsingAnim =
        remember {
            // The mirror tween from 0 to 1, used to collapse the header.
            TargetBasedAnimation(
                animationSpec = tween(durationMillis = COLLAPSING_ANIMATION_DURATION),
                typeConverter = Float.VectorConverter,
                initialValue = COLLAPSING_MOTION_PROGRESS_MIN,
                targetValue = COLLAPSING_MOTION_PROGRESS_MAX
            )
        }
    // Collapses the header when search mode is turned on in the history tab
    LaunchedEffect(key1 = state.historyData?.searchModel?.searchMode, key2 = state.selectedTab) {
        // Collapses only when collapsing is enabled, the history tab is selected and searchMode is
        // exactly true; a null history or search model counts as not searching.
        if (state.isHeaderCollasingEnabled.not() ||
            state.selectedTab != SbpQrViewModel.TabType.HISTORY ||
            state.historyData?.searchModel?.searchMode != true
        ) return@LaunchedEffect

        val startTime = withFrameNanos { it }
        // Shifts the 0-to-1 curve up by the current progress. Example: progress 0.3 starts the
        // samples at 0.3 and reaches 1 when the curve hits 0.7. Clamping at 1 ends the loop.
        val progressOffset = collapsingProgress.value

        do {
            collapsingAnimPlayTime = withFrameNanos { it } - startTime
            collapsingProgress.value = min(
                COLLAPSING_MOTION_PROGRESS_MAX,
                collapsingAnim.getValueFromNanos(collapsingAnimPlayTime) + progressOffset
            )
        } while (collapsingProgress.value < COLLAPSING_MOTION_PROGRESS_MAX)
    }
}

@Composable
private fun RowScope.Tab(
    text: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Fully qualified because this function's own name shadows the material Tab.
    androidx.compose.material.Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 8.dp),
        selectedContentColor = MaterialTheme.colors.colorNeutral800,
        unselectedContentColor = MaterialTheme.colors.colorNeutral400,
    ) {
        Text(
            text = stringResource(text),
            color = if (isSelected) {
                MaterialTheme.colors.colorNeutral100
            } else {
                MaterialTheme.colors.colorNeutral400
            },
            style = MaterialTheme.typography.text_L_17_Medium
        )
    }
}

@Composable
private fun SbpRegistrationButton(state: ViewState.MerchantsLoaded) {
    val context = LocalContext.current
    // Touch events are disabled for a delay only when the hosting context implements
    // TouchEventDisabler. The registration callback runs either way.
    val onSbpRegistration = {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        state.onSbpRegistration()
    }

    UiKitTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 26.dp,
                    end = 16.dp,
                    bottom = 8.dp
                )
                .height(32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_merchant),
                color = MaterialTheme.colors.textLightPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.title_S_20_Medium
            )
            // The plus button is added only for users allowed to register an SBP merchant; the
            // title row is always shown.
            if (state.userCanRegisterSbpMerchant) {
                IconButton(
                    onClick = onSbpRegistration,
                    iconId = ru.calrerel.dbosme.framework.R.drawable.ic_plus_16dp,
                    iconButtonSize = IconButtonSize.SMALL,
                    iconButtonType = ButtonVariant2.SECONDARY,
                )
            }
        }
    }
}

@Composable
internal fun QrCodesScreen(state: ViewState.MerchantsLoaded) {
    // The scrollable column takes all height left after the QR button, which keeps the button
    // pinned at the bottom while the cells scroll.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            QrCodesContent(state.onQrList)
            Spacer(modifier = Modifier.height(12.dp))
        }

        QrButton(
            addQrButton = state.addQrCode,
        )
    }
}


@Composable
private fun QrCodesContent(onQrList: (QrTypeList) -> Unit) {
    Spacer(Modifier.height(20.dp))
    QrCodeCell(
        title = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_universal_title,
        description = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_universal_desc,
        iconBackground = ru.calrerel.dbosme.sbpqr.R.color.header_item_dbo,
        modifier = Modifier.padding(horizontal = 20.dp),
        onQrList = { onQrList(QrTypeList.UNIVERSAL) }
    )
    Spacer(Modifier.height(12.dp))
    QrCodeCell(
        title = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_multiple_title,
        description = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_multiple_desc,
        iconBackground = ru.calrerel.dbosme.sbpqr.R.color.header_item_mss,
        modifier = Modifier.padding(horizontal = 20.dp),
        onQrList = { onQrList(QrTypeList.MULTIPLE) }
    )
}

@Preview
@Composable
private fun QrCodeCellPreview() {
    QrCodeCell(
        title = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_universal_title,
        description = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_universal_desc,
        iconBackground = ru.calrerel.dbosme.sbpqr.R.color.header_item_dbo,
        onQrList = { },
    )
}

@Composable
private fun QrCodeCell(
    title: Int,
    description: Int,
    iconBackground: Int,
    modifier: Modifier = Modifier,
    onQrList: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().then(modifier),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .clickable { onQrList() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 44 dp colored circle with the 18 dp icon centered by wrapContentSize.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(colorResource(iconBackground))
                    .wrapContentSize(Alignment.Center)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_qr),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colors.colorNeutral800,
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(title),
                    color = MaterialTheme.colors.colorNeutral100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Medium
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(description),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
            }
        }
    }
}

@Composable
private fun JsonCollapsingHeaderConstraintSetStart(): ConstraintSet {
    return ConstraintSet(" {\n" +
            "\theader: { \n" +
            "\t\twidth: \"spread\",\n" +
            "\t\theight: \"wrap\",\n" +
            "\t\tstart: ['parent', 'start', 0],\n" +
            "\t\tend: ['parent', 'end', 0],\n" +
            "\t\ttop: ['parent', 'top', 0],\n" +
            "\t},\n" +
            "\tcontent: {\n" +
            "\t\twidth: \"spread\",\n" +
            "\t\theight: \"preferWrap\",\n" +
            "\t\tstart: ['parent', 'start', 0],\n" +
            "\t\tend: ['parent', 'end', 0],\n" +
            "\t\ttop: ['header', 'bottom', 0],\n" +
            "        bottom: ['parent', 'bottom', 0]\n" +
            "\t}\n" +
            "} ")
}

@Composable
private fun JsonCollapsingHeaderConstraintSetEnd(): ConstraintSet {
    return ConstraintSet(" {\n" +
            "\theader: { \n" +
            "\t\twidth: \"spread\",\n" +
            "\t\theight: 0,\n" +
            "\t\tstart: ['parent', 'start', 0],\n" +
            "\t\tend: ['parent', 'end', 0],\n" +
            "\t\ttop: ['parent', 'top', 0],\n" +
            "\t},\n" +
            "\tcontent: {\n" +
            "\t\twidth: \"spread\",\n" +
            "\t\theight: \"preferWrap\",\n" +
            "\t\tstart: ['parent', 'start', 0],\n" +
            "\t\tend: ['parent', 'end', 0],\n" +
            "\t\ttop: ['header', 'bottom', 0],\n" +
            "        bottom: ['parent', 'bottom', 0]\n" +
            "\t}\n" +
            "} ")
}

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun MerchantPager(data: PagerData) {
    val pagerState = rememberPagerState(data.currentPosition)

    // Rounds the drag position, so the dot switches halfway through a swipe. Example: page 1 with
    // offset 0.6 gives 1.6, rounded to 2, capped at lastIndex. Keyed on data, so the derived state
    // is rebuilt when new pager data arrives.
    val indicatorIndex by remember(data) {
        derivedStateOf<Int> {
            (pagerState.currentPage + pagerState.currentPageOffset).roundToInt()
                .coerceAtMost(data.list.lastIndex)
        }
    }

    // Reports a user swipe to the owner, but only when the page differs from the state, which
    // prevents an echo.
    LaunchedEffect(key1 = pagerState.currentPage) {
        if (pagerState.currentPage != data.currentPosition) {
            data.onPositionChanged(pagerState.currentPage)
        }
    }
    // Applies a position pushed from state with an instant scrollToPage. The inequality check
    // keeps it from fighting the effect above.
    LaunchedEffect(key1 = data.currentPosition) {
        if (pagerState.currentPage != data.currentPosition) {
            pagerState.scrollToPage(data.currentPosition)
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        HorizontalPager(
            count = data.list.size,
            state = pagerState,
            itemSpacing = 20.dp,
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp),
        ) { cardIndex ->
            val showInfo = data.showInfo
            // Each card shows the merchant's brand name. Tapping the details icon passes that
            // merchant and its index to showInfo.
            SbpCard(
                startIcon = {
                    Image(
                        painter = painterResource(R.drawable.ic_sbp_logo),
                        contentDescription = null
                    )
                },
                content = {
                    Text(
                        text = data.list[cardIndex].brandName,
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                },
                endButtonIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_details),
                        contentDescription = null,
                        modifier = Modifier.clickable { showInfo(data.list[cardIndex], cardIndex) }
                    )
                },
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The dot indicator is shown only when there is more than one merchant.
        if (data.list.size > 1) {
            PagerIndicatorCell(
                count = data.list.size,
                selectedPageIndex = indicatorIndex,
                modifier = Modifier.fillMaxWidth(),
                colors = PagerIndicatorColors.default(
                    selectedDotColor = MaterialTheme.colors.colorNeutral400,
                    regularDotColor = MaterialTheme.colors.colorNeutral400.copy(alpha = 0.3f)
                ),
                diameters = PagerDotDiameters(
                    selectedDotDiameter = 8.dp,
                    regularDotDiameter = 8.dp,
                )
            )
        }
    }
}

/**
 * Incoming SBP payments of the merchant shown, searched by amount and filtered by date.
 */
@Composable
private fun HistoryTab(
    data: HistoryData,
    featureToggleManager: IFeatureToggleManager,
    collapsingScrollConnection: NestedScrollConnection,
) {
    // Delegates to the shared payments list, passing the collapsing connection so its scrolling
    // also drives the header. The default config is copied with the title hidden, the framework
    // filter label, and amount search.
    PaymentsListScreen(
        data,
        collapsingScrollConnection,
        PaymentsListScreenConfig.Default.copy(
            filterFieldConfig = FilterFieldConfig.Default.copy(ru.calrerel.dbosme.framework.R.string.framework_filter, null),
            showTitle = false,
            searchFieldConfig = SearchFieldConfig.Amount
        )
    )
}
