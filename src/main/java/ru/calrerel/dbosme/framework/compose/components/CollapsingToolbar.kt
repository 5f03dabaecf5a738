/*
 * Lays out a screen whose toolbar shrinks from an expanded height to a collapsed height as the
 * content scrolls up. CollapsingToolbarLayout reads the shared ScrollState through the calculator
 * that rememberToolbarExpandRateCalculator builds, which turns the scroll offset into a rate from
 * 1 (fully expanded) to 0 (fully collapsed). CollapsingToolbarLayout then passes sizes
 * interpolated by that rate to the private CollapsingToolbar. The scrollable column, the toolbar
 * and the optional overlay are stacked in one Box, so later children are drawn above earlier ones.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.mtsSansFontFamily

/**
 * Компонент для отображения залипающего после скролла тулбара
 * с заголовком над основным экрнаном
 *
 * [title] заголовок
 * [onBackPressed] если не задан - иконка назад не будет показана (например, если это стартовый экран)
 * [config] Конфигурация внешнего вида тулбара.
 * Задает высоты тулбара, размер и начальные отступы для заголовка и кнопки назад.
 * [toolbarColor] Цвет фона тулбара
 * [customToolbarIcon] Кастомная иконка для возврата назад. По умолчанию стрелка назад
 * [scrollState] [ScrollState] для задания при повторной компоновке (например, если отображение зависит от состояния)
 * [overlayContent] - Контент, который нарисуется на по z-оси выше,
 * чем залипающий тулбар (но может быть перекрыт тулбаром, если будет скроллиться)
 * [bottomContentPadding] - Отступ внизу скролл-контента.
 * Задается отступом в [Column], куда укладывается скролл-контент.
 * [scrollableContent] - скроллящийся контент
 *
 * Пример использования:
 * 1) Задать контент
 * val scrollState = rememberScrollState()
 * CollapsingToolbarLayout(
 *      title = stringResource(id = R.string.default_title),
 *      onBackPressed = { ... },
 *      scrollState = scrollState
 * ) {
 *      LargeScrollingText()
 * }
 * 2) Подписаться на скролл
 * LaunchedEffect(key1 = scrollState.value) { ... }
 */

@Composable
fun CollapsingToolbarLayout(
    title: String,
    onBackPressed: (() -> Unit)? = null,
    config: CollapsingToolbarConfig = CollapsingToolbarConfig(),
    toolbarColor: Color = MaterialTheme.colors.colorNeutral800,
    customToolbarIcon: @Composable (() -> Unit)? = null,
    scrollState: ScrollState = rememberScrollState(),
    overlayContent: (@Composable BoxScope.() -> Unit)? = null,
    bottomContentPadding: Dp? = null,
    /**
     * Флаг: если true и задан [overlayContent], в конец скролл-контента
     * добавляется его невидимая копия, которая служит отступом
     */
    useInvisibleBottomOverlayForPadding: Boolean = false,
    scrollableContent: @Composable ColumnScope.() -> Unit
) {
    val density = LocalDensity.current

    // Scroll distance in pixels over which the toolbar collapses. For example, an expanded height
    // of 100dp and a collapsed height of 56dp at density 2 give 88px.
    val maxExpandValuePx = with(density) {
        config.expandedToolbarHeight.toPx() - config.collapsedToolbarHeight.toPx()
    }

    // Reading rate during this composition reads scrollState.value, which is snapshot state, so
    // the layout recomposes as the user scrolls and the toolbar sizes follow.
    val toolbarRateCalculator = rememberToolbarExpandRateCalculator(scrollState, maxExpandValuePx)

    // Children are drawn in order: the column first, then the toolbar over it, then the overlay
    // over both.
    Box(modifier = Modifier.fillMaxSize()) {
        // The top padding starts the content below the fully expanded toolbar, so nothing is
        // hidden before scrolling begins.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = config.expandedToolbarHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            scrollableContent()
            // The optional spacer adds empty space after the content so its end can scroll clear
            // of the screen edge.
            bottomContentPadding?.let { bottomPadding ->
                Spacer(modifier = Modifier.height(bottomPadding))
            }
            // The alpha-0 copy keeps the overlay's height in the layout without showing it, so the
            // last real content can scroll above the visible overlay.
            if (useInvisibleBottomOverlayForPadding && overlayContent != null) {
                Box(modifier = Modifier.alpha(0f)) {
                    overlayContent()
                }
            }
        }
        CollapsingToolbar(
            title = title,
            onBackPressed = onBackPressed,
            collapsedToolbarHeight = config.collapsedToolbarHeight,
            currentToolbarHeight = toolbarRateCalculator.getTargetValue(
                collapsed = config.collapsedToolbarHeight,
                expanded = config.expandedToolbarHeight
            ),
            titleStartPadding = if (onBackPressed != null) {
                // The title slides between the collapsed and expanded start paddings only when a
                // back button shares the row with it.
                toolbarRateCalculator.getTargetValue(
                    collapsed = config.collapsedStartPadding,
                    expanded = config.expandedStartPadding
                )
            } else {
                // With no back button, the title keeps the expanded padding at every scroll
                // position.
                config.expandedStartPadding
            },
            titleFontWeight = when (toolbarRateCalculator.rate) {
                // Rate is exactly 0 only once the scroll reaches the collapse distance, so the
                // title is bold at every other position.
                0f -> FontWeight.Normal
                else -> FontWeight.Bold
            },
            titleFontSize = toolbarRateCalculator.getTargetValue(
                collapsed = config.collapsedFontSize,
                expanded = config.expandedFontSize
            ),
            elevation = when (toolbarRateCalculator.rate) {
                // The toolbar casts no shadow only while fully expanded, at scroll 0, and uses the
                // default app bar elevation otherwise.
                1f -> 0.dp
                else -> AppBarDefaults.TopAppBarElevation
            },
            toolbarColor = toolbarColor,
            customToolbarIcon = customToolbarIcon,
            iconButtonStartPadding = config.iconButtonStartPadding
        )
        // The overlay is invoked with this Box's scope, so it can use align to place itself over
        // the toolbar and content.
        overlayContent?.invoke(this)
    }
}


/**
 * Draws the toolbar from values already interpolated by the caller and does no scroll math itself.
 */
@Composable
private fun CollapsingToolbar(
    title: String,
    onBackPressed: (() -> Unit)? = null,
    collapsedToolbarHeight: Dp,
    currentToolbarHeight: Dp,
    titleStartPadding: Dp,
    titleFontWeight: FontWeight,
    titleFontSize: TextUnit,
    elevation: Dp,
    toolbarColor: Color,
    customToolbarIcon: @Composable (() -> Unit)? = null,
    iconButtonStartPadding: Dp = 0.dp
) {
    Surface(
        color = toolbarColor,
        elevation = elevation
    ) {
        // Only this box's height changes with the scroll, and the surface wraps it, so the
        // background shrinks along with it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(currentToolbarHeight)
        ) {
            // The button is a square of the collapsed height at the top start, so it stays in the
            // same place while the box shrinks.
            onBackPressed?.let { backPressed ->
                IconButton(
                    onClick = backPressed,
                    modifier = Modifier
                        .size(collapsedToolbarHeight)
                        .padding(start = iconButtonStartPadding)
                ) {
                    // A custom icon fully replaces the default arrow. The default arrow has no
                    // content description.
                    customToolbarIcon?.let { it() } ?: Icon(
                        modifier = Modifier.align(Alignment.Center),
                        imageVector = Icons.Outlined.ArrowBack,
                        contentDescription = null
                    )
                }
            }
            // The title band has the collapsed height and is pinned to the bottom. It moves up as
            // the box shrinks and lines up with the button row when collapsed.
            Box(
                modifier = Modifier.height(collapsedToolbarHeight).align(Alignment.BottomStart),
                contentAlignment = Alignment.BottomStart
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = titleStartPadding)
                        .align(alignment = Alignment.CenterStart),
                    style = TextStyle(
                        fontFamily = mtsSansFontFamily,
                        fontSize = titleFontSize,
                        fontWeight = titleFontWeight
                    )
                )
            }
        }
    }
}

/**
 * Preview with default config and colour, a back handler and empty content, so only the expanded
 * toolbar is shown.
 */
@Preview(showBackground = true)
@Composable
private fun CollapsingToolbarPreview() {
    CollapsingToolbarLayout(
        title = "О приложении",
        onBackPressed = { },
        scrollableContent = { }
    )
}

/**
 * Builds the calculator that maps the scroll offset to a 0..1 expand rate and interpolates sizes
 * by it.
 */
@Composable
private fun rememberToolbarExpandRateCalculator(
    scrollState: ScrollState,
    maxExpandValuePx: Float
): ToolbarExpandRateCalculator {
    // remember is keyed on scrollState and maxExpandValuePx, so this object is rebuilt when the
    // scroll state, density or config heights change.
    return remember(scrollState, maxExpandValuePx) {
        // The object keeps no state of its own. Each read of rate takes the current scroll value,
        // so the result is always up to date.
        object : ToolbarExpandRateCalculator {

            override val rate: Float
                get() {
                    // The scroll offset is clamped to the collapse distance, so scrolling further
                    // leaves the toolbar collapsed.
                    val currentScrollState = scrollState.value.toFloat().coerceIn(
                        minimumValue = 0f,
                        maximumValue = maxExpandValuePx
                    )
                    // Rate equals (max - scroll) / max. With max 88px and scroll 44px, the rate is
                    // 0.5. With scroll 0, it is 1.
                    return ((maxExpandValuePx - currentScrollState) / maxExpandValuePx)
                        .coerceIn(0f, 1f)
                }

            /**
             * Both branches give the same linear result, collapsed at rate 0 and expanded at rate
             * 1. For example, collapsed 20sp and expanded 28sp at rate 0.25 give 22sp. Swapped,
             * collapsed 28sp and expanded 20sp give 20 + 8 × 0.75 = 26sp.
             */
            override fun getTargetValue(collapsed: TextUnit, expanded: TextUnit): TextUnit {
                return when {
                    collapsed <= expanded -> (collapsed.value + (expanded.value - collapsed.value) * rate).sp
                    else -> (expanded.value + (collapsed.value - expanded.value) * (1 - rate)).sp
                }
            }

            /**
             * This is the same interpolation for Dp. Collapsed 56dp and expanded 100dp at rate 0.5
             * give 56 + 44 × 0.5 = 78dp.
             */
            override fun getTargetValue(collapsed: Dp, expanded: Dp): Dp {
                return when {
                    collapsed <= expanded -> collapsed + ((expanded - collapsed) * rate)
                    else -> expanded + ((collapsed - expanded) * (1 - rate))
                }
            }
        }
    }
}
