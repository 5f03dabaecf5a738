/*
 * Renders a full-screen onboarding carousel of offer pages with a progress indicator that advances
 * the pages on a timer. OnboardingScreen owns the pager, the indicator row and a shared pressed
 * flag. The pager's current page and offset flow into PagerIndicator, whose timed loop calls back
 * to move the pager forward, while touches on a page either pause that loop or jump one page back
 * or forward. PageContent draws each page from one OfferInfoModel, and user actions are reported
 * as Interaction values through onInteract.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import ru.calrerel.dbosme.products.R
import android.annotation.SuppressLint
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateIntOffset
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.PersonalOnboardType
import ru.calrerel.dbosme.products.api.domain.model.Point
import ru.calrerel.dbosme.products.presentation.common.BulletPointCell
import ru.calrerel.dbosme.products.presentation.common.ClickableAnnotatedText
import ru.calrerel.dbosme.products.presentation.common.ClipBoardCell
import ru.calrerel.dbosme.products.presentation.common.getDescription
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingViewModel.Interaction
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingViewModel.ViewState

@SuppressLint(
    "UnusedMaterialScaffoldPaddingParameter", // No Scaffold padding
    "CoroutineCreationDuringComposition",
)
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun OnboardingScreen(
    state: ViewState.PageContent,
    onInteract: (Interaction) -> Unit,
) {
    // Lets non-suspending callbacks, namely taps and the indicator's finish callback, launch pager
    // scrolls; scrollToPage uses it.
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // The pager's currentPage and currentPageOffset are passed to PagerIndicator as keys of its
    // effects, so any page change or drag restarts the indicator's progress.
    val pagerState = rememberPagerState()
    // Scrolled only by PagerIndicator's own effect, which keeps the active segment in view; user
    // scrolling of the row is disabled.
    val indicatorState = rememberLazyListState()

    // True from the moment a finger goes down on a page until it is lifted, including during short
    // taps; while true the indicator loop is paused and onFinished does not advance.
    var isLongPressed by remember { mutableStateOf(false) }

    // Clamps the target into 0..lastIndex, so stepping back from the first page or forward from
    // the last keeps the pager where it is.
    fun scrollToPage(page: Int) {
        coroutineScope.launch {
            // A request for page -1 lands on page 0 with a 0.01 offset instead of 0; the changed
            // offset is a new key for PagerIndicator's effects, so progress resets and restarts
            // even though the page index stays 0.
            pagerState.scrollToPage(
                page = page.coerceIn(0..state.list.lastIndex),
                pageOffset = if (page == -1) INDICATOR_PROGRESS_ONE_PERCENT else 0f
            )
        }
    }

    // Suspends while the snackbar is shown; it is handed to PageContent as a suspend callback, so
    // it is called from a coroutine rather than from composition.
    suspend fun showSnackbar(message: String) {
        scaffoldState.snackbarHostState.showSnackbar(message = message)
    }

    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // The indicator gets the live page and offset from pagerState and the pressed flag,
            // and it calls back when a segment's timer runs out.
            PagerIndicator(
                count = state.list.size,
                state = indicatorState,
                currentPage = pagerState.currentPage,
                onFinished = {
                    if (!isLongPressed) {
                        // Skipped while a finger is down; on the last page this callback is not
                        // called at all, because startProgress calls onFinished only before the
                        // last page.
                        scrollToPage(page = pagerState.currentPage + 1)
                    }
                },
                isPaused = isLongPressed,
                pagerOffset = pagerState.currentPageOffset,
            )

            Row(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                IconButton(
                    modifier = Modifier.padding(top = 4.dp, end = 12.dp),
                    onClick = { onInteract(Interaction.OnCloseClicked) },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.products_ic_btn_close),
                        contentDescription = "Close onboarding"
                    )
                }
            }
            // Page indices run over state.list, so the page count and the indicator count always
            // match.
            HorizontalPager(
                verticalAlignment = Alignment.Top,
                state = pagerState,
                count = state.list.size,
            ) { page ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // onPress runs on every press, and tryAwaitRelease suspends until the
                            // finger is lifted or the gesture is cancelled, so the indicator stays
                            // paused for exactly that span.
                            detectTapGestures(
                                onPress = {
                                    isLongPressed = true
                                    tryAwaitRelease()
                                    isLongPressed = false
                                },
                                onTap = { offset ->
                                    if (offset.x < size.width / LEFT_TAP_SCREEN_WIDTH_DIVIDER) {
                                        // Taps in the left third step back. For example, on a page
                                        // 1080 px wide, a tap at x < 360 goes back and any other
                                        // tap goes forward; size.width is an Int, so the divide
                                        // truncates.
                                        scrollToPage(page = pagerState.currentPage - 1)
                                    } else {
                                        scrollToPage(page = pagerState.currentPage + 1)
                                    }
                                },
                            )
                        }
                        .padding(vertical = PAGER_VERTICAL_PADDING.dp),
                ) {
                    // A button press reports the button's title together with the page's
                    // buttonClickUrl; URL and copy events pass through as their own interactions.
                    PageContent(
                        model = state.list[page].offerInfoModel,
                        onUrlClicked = { url -> onInteract(Interaction.OnUrlClicked(url)) },
                        showSnackbarCallback = { message -> showSnackbar(message) },
                        onButtonClicked = { model, title ->
                            onInteract(Interaction.OnButtonClicked(title, model.buttonClickUrl))
                        },
                        onCopyClicked = {
                            onInteract(Interaction.OnCopyClicked)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Draws one segment per page and runs the timer that decides when to advance. Progress is a 0..1
 * fraction kept in remembered state, and the two effects below reset it and drive it.
 */
@Composable
private fun PagerIndicator(
    count: Int,
    state: LazyListState,
    currentPage: Int,
    onFinished: () -> Unit,
    isPaused: Boolean,
    pagerOffset: Float,
) {
    // Splits the screen width, minus side padding and gaps, evenly and with integer division. For
    // example, 360 dp wide with 3 pages gives (360 - 40 - 24) / 3 = 98 dp per segment.
    val itemWidth = (LocalConfiguration.current.screenWidthDp - INDICATOR_PADDING_HORIZONTAL * 2 -
            INDICATOR_ITEMS_ARRANGEMENT * (count - 1)) / count
    var progress by remember { mutableStateOf(INDICATOR_PROGRESS_INITIAL_VALUE) }

    // Each step adds 16.6/15000 ≈ 0.0011 and waits 16 ms, because toLong truncates 16.6. Reaching
    // 1 takes about 904 steps, which is roughly 15 s per page.
    suspend fun startProgress() {
        while (progress < INDICATOR_PROGRESS_TOTAL_PERCENT * INDICATOR_PROGRESS_ONE_PERCENT) {
            progress += (INDICATOR_FRAME_TIME_MS / INDICATOR_PROGRESS_DURATION)
            delay(INDICATOR_FRAME_TIME_MS.toLong())
        }
        // On the last page the loop just ends with progress full, and no further advance is
        // requested.
        if (currentPage < count - 1) {
            progress = 0f
            onFinished()
        }
    }

    // Any change of page or pager offset, including every frame of a drag, zeroes the progress and
    // scrolls the row to the active segment.
    LaunchedEffect(currentPage, pagerOffset) {
        progress = INDICATOR_PROGRESS_INITIAL_VALUE
        state.animateScrollToItem(index = currentPage)
    }

    // Re-keyed on isPaused, so a press cancels the running loop. This effect does not reset
    // progress, so on release the loop resumes from where it stopped unless the page or offset
    // also changed.
    LaunchedEffect(isPaused, currentPage, pagerOffset) {
        if (!isPaused) {
            startProgress()
        }
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = INDICATOR_PADDING_HORIZONTAL.dp),
        horizontalArrangement = Arrangement.spacedBy(INDICATOR_ITEMS_ARRANGEMENT.dp),
        state = state,
        userScrollEnabled = false
    ) {
        // The active segment stacks an animated black bar under a progress-width overlay; every
        // other segment shows only a bar of 30 percent opaque black.
        items(count) { number ->
            Box(contentAlignment = Alignment.CenterStart) {
                // Only the active segment's bar is visible, and it fades in and out as the current
                // page changes.
                AnimatedVisibility(visible = number == currentPage) {
                    // While the bar is shown, the target is true and the corners stay at 50
                    // percent; when the page changes and the bar leaves, the target flips to false
                    // and the radius animates toward 100 over 300 ms as it exits.
                    val indicatorAnimationTransition = updateTransition(
                        targetState = number == currentPage,
                        label = INDICATOR_ANIMATION_LABEL,
                    )
                    val indicatorRadius by indicatorAnimationTransition.animateIntOffset(
                        transitionSpec = { tween(durationMillis = 300) },
                        label = "indicatorRadius",
                    ) { active ->
                        IntOffset(if (active) INDICATOR_SHAPE_RADIUS_PERCENT else INDICATOR_PROGRESS_TOTAL_PERCENT, 0)
                    }

                    Box(
                        modifier = Modifier
                            .width(itemWidth.dp)
                            .height(4.dp)
                            .clip(RoundedCornerShape(percent = indicatorRadius.x))
                            .background(color = Color.Black),
                    )
                }
                // For the active segment the width follows progress; for example, progress 0.5 on
                // a 98 dp segment gives 49 dp.
                Box(
                    modifier = Modifier
                        .width(width = if (number == currentPage) (itemWidth * progress).dp else itemWidth.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(percent = INDICATOR_SHAPE_RADIUS_PERCENT))
                        .background(
                            if (number == currentPage) {
                                Color.Transparent
                            } else {
                                Color.Black.copy(alpha = .3f)
                            }
                        ),
                )
            }
        }
    }
}

/**
 * Lays out one page: a scrollable area takes all the height left over, and an optional button sits
 * below it. SpaceBetween pushes the image to the bottom of that area when the text is short.
 */
@Composable
private fun PageContent(
    model: OfferInfoModel,
    onUrlClicked: (String) -> Unit,
    showSnackbarCallback: suspend (String) -> Unit,
    onButtonClicked: (OfferInfoModel, String) -> Unit,
    onCopyClicked: () -> Unit,
) {
    // Turns an empty string into null, so a blank button title hides the button as a missing one
    // does.
    fun String.takeIfNotEmpty(): String? = takeIf { it.isNotEmpty() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
    ) {
        // weight(1f) makes this area take the height not used by the button and the trailing
        // spacer, so the button stays pinned at the bottom while the content scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                // Titles are cut to 42 characters before layout, and they are also limited to 4
                // lines.
                model.title?.let { title ->
                    Text(
                        text = title.take(TITLE_MAX_LENGTH),
                        modifier = Modifier.padding(top = 16.dp),
                        maxLines = TITLE_MAX_LINES,
                        style = MaterialTheme.typography.title_M_24_Medium,
                        color = MaterialTheme.colors.colorNeutral100,
                    )
                }
                // Blocks render in list order; any block type other than the three handled here
                // draws nothing.
                model.offerBlocks?.forEach { block ->
                    when (block) {
                        is Block.Description -> {
                            // Text is cut to 136 characters before getDescription parses it, so
                            // markup beyond that point is dropped.
                            ClickableAnnotatedText(
                                text = block.text.take(DESCRIPTION_MAX_LENGTH).getDescription(),
                                buttonUrl = model.buttonClickUrl,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 12.dp),
                                maxLines = DESCRIPTION_MAX_LINES,
                                onClick = onUrlClicked,
                            )
                        }

                        is Block.PointsList -> {
                            // A point with null text renders as an empty bullet rather than being
                            // skipped.
                            block.points.forEach { point ->
                                BulletPointCell(
                                    text = point.text.orEmpty().getDescription(),
                                    onClick = onUrlClicked,
                                )
                            }
                        }

                        is Block.Space1 -> Spacer(modifier = Modifier.height(16.dp))

                        else -> {}
                    }
                }

                // The copy cell appears only when both the title and the text are non-null.
                model.copyTitle?.let { clipBoardTitle ->
                    model.copyText?.let { clipBoardText ->
                        ClipBoardCell(
                            title = clipBoardTitle,
                            text = clipBoardText,
                            showSnackbarCallback = showSnackbarCallback,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 32.dp),
                            onCopyClicked = onCopyClicked,
                        )
                    }
                }
            }
            // FillHeight with BottomCenter alignment keeps the image at the bottom of the scroll
            // area.
            model.bitmap?.let { bitmap ->
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 32.dp),
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
        // One click fires two callbacks in order: onButtonClicked with the title, then
        // onUrlClicked with buttonClickUrl when that URL is non-null.
        model.buttonTitle?.takeIfNotEmpty()?.let { title ->
            UiKitTheme {
                AnimatedButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onButtonClicked(model, title)
                        model.buttonClickUrl?.let(onUrlClicked)
                    },
                    text = title,
                    heightState = ButtonSize.MEDIUM,
                    buttonTypeState = ButtonVariant.PRIMARY,
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Preview(name = "Light mode", uiMode = UI_MODE_NIGHT_NO)
@Preview(name = "Dark mode", uiMode = UI_MODE_NIGHT_YES)
@Preview(locale = "ru")
@Composable
private fun OnboardingScreenPreview() {
    // A blank 1024×1024 bitmap lets the image slot be laid out in the preview without loading
    // anything.
    val bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.RGB_565)
    val item = OnboardInfo(
        id = "id",
        stepNum = 1,
        onboardType = PersonalOnboardType.MAIN_ONBOARD.value,
        offerInfoModel = OfferInfoModel(
            offerBlocks = listOf(
                Block.Description("Кроме того, тут может быть ссылка на [сайт|https://b.portal.example]"),
                Block.Space1(),
                Block.PointsList(
                    listOf(
                        Point(
                            text = "Текст описания с *жирным* текстом, Или даже с [универсальной ссылкой|https://b.portal.example/redirect/chat]!!!"
                        ),
                        Point(text = "а еще с _курсивом_, а также с ^надстрочником^ и *_перепутанными тегами*_."),
                        Point(text = "а еще с _*двумя стилями* одновременно_, или на [файл|https://www.portal.example/upload/static/documents/pk_soglasie.pdf] pdf."),
                    ),
                ),
            ),
            title = "Связь ТЕЛКО со скидкой",
            infoImageUrl = "https://static.portal.example/banners-list/2022/04/06/5fac88ea821e1c0dfd1133d3878a10862f12626d.png",
            bitmap = bitmap,
            buttonTitle = "Перейти",
            buttonClickUrl = "https://b.portal.example",
            copyTitle = "Промокод",
            copyText = "163FDSW",
            description = "",
        ),
    )
    // Three identical pages give the indicator several segments to lay out.
    val content = ViewState.PageContent(
        listOf(
            item,
            item,
            item
        )
    )

    OnboardingScreen(
        state = content,
        onInteract = { },
    )
}

/**
 * Gap between indicator segments, in dp; it is used both in the width formula and in spacedBy.
 */
private const val INDICATOR_ITEMS_ARRANGEMENT = 12
private const val INDICATOR_SHAPE_RADIUS_PERCENT = 50
private const val INDICATOR_PADDING_HORIZONTAL = 20
/**
 * Used as the progress end (100 × 0.01 = 1) and as the corner percent that exiting bars animate
 * toward.
 */
private const val INDICATOR_PROGRESS_TOTAL_PERCENT = 100
private const val INDICATOR_PROGRESS_INITIAL_VALUE = 0f
/**
 * Vertical padding of each page, in dp, that the pager applies after the tap detector, so taps in
 * that band still count.
 */
private const val PAGER_VERTICAL_PADDING = 96
/**
 * Taps with x below width / 3 go back a page.
 */
private const val LEFT_TAP_SCREEN_WIDTH_DIVIDER = 3
/**
 * Scales percent to fraction, and it is also the small pager offset that scrollToPage uses for
 * page -1.
 */
private const val INDICATOR_PROGRESS_ONE_PERCENT = 0.01f
/**
 * Delay per progress step; it is truncated to 16 ms when passed to delay.
 */
private const val INDICATOR_FRAME_TIME_MS = 16.6f
/**
 * Time for one segment to fill, in ms; each step adds INDICATOR_FRAME_TIME_MS divided by this
 * value.
 */
private const val INDICATOR_PROGRESS_DURATION = 15000
private const val INDICATOR_ANIMATION_LABEL = "indicator_animation_label"
private const val TITLE_MAX_LENGTH = 42
private const val DESCRIPTION_MAX_LENGTH = 136
private const val TITLE_MAX_LINES = 4
private const val DESCRIPTION_MAX_LINES = 7
