/*
 * Renders the product showcase block of the main page: a horizontally scrolling row of product and
 * personal-offer banners with dot indicators, followed by an optional button that opens all
 * products. Render gets a view model through Koin and passes each new updateId to it, together
 * with the initial offers. It draws ShowcaseLayout only once the observed state carries that same
 * updateId. BannersPager keeps the highlighted dot in step with the row's first visible item.
 * After a pause it runs timedScroll inside the list state's scroll scope to animate one item width
 * in the current Direction.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import ru.calrerel.dbosme.products.api.domain.model.LoadedProductEntity
import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollScope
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ShowcaseBannerEntity
import ru.calrerel.dbosme.products.api.presentation.MainPageProducts

/**
 * Holds no state of its own; all state lives in the view model and in remembered Compose state.
 */
object MainPageProductsImpl : MainPageProducts {

    @Composable
    override fun Render(
        initialOffers: List<PersonalOffer>,
        updateId: Long?,
        onProductClicked: (ProductEntity) -> Unit,
        onOfferClicked: (OfferBannerEntity) -> Unit,
        onShowAllProductsClicked: () -> Unit,
        horizontalPadding: Dp,
        modifier: Modifier
    ) {
        val viewModel = koinViewModel<MainPageProductsViewModel>()
        // Keyed on updateId only, so a new id restarts the effect and passes the offers held at
        // that moment. A changed initialOffers list with the same id does not reach the view
        // model.
        LaunchedEffect(updateId) {
            viewModel.onUpdateIdChanged(initialOffers, updateId)
        }
        // Starts from the view model's current state so the first frame has a value before the
        // LiveData emits.
        val viewState = viewModel.stateLiveData.observeAsState(initial = viewModel.state)
        // Nothing is drawn while the state still belongs to an earlier updateId or has showLayout
        // false. For example, after updateId changes from 1 to 2, the old banners vanish until the
        // view model publishes state with id 2.
        viewState.let { state ->
            if (updateId == state.value.updateId && state.value.showLayout){
                ShowcaseLayout(
                    state = state.value,
                    onProductClicked = onProductClicked,
                    onOfferClicked = onOfferClicked,
                    onShowAllProductsClicked = onShowAllProductsClicked,
                    horizontalPadding = horizontalPadding,
                    modifier = modifier
                )
            }
        }
    }

    /**
     * Places the banner pager and a 16dp gap only when the state has banners, then the
     * all-products button when showButton is set. With neither, the column is empty.
     */
    @Composable
    internal fun ShowcaseLayout(
        state: MainPageProductsViewModel.ViewState,
        onProductClicked: (ProductEntity) -> Unit,
        onOfferClicked: (OfferBannerEntity) -> Unit,
        onShowAllProductsClicked: () -> Unit,
        horizontalPadding: Dp,
        modifier: Modifier) {
        Column(
            modifier = modifier
        ) {
            if (state.bannersList.isNotEmpty()) {
                Column {
                    BannersPager(
                        list = state.bannersList,
                        horizontalPadding = horizontalPadding,
                        onProductClicked = onProductClicked,
                        onOfferClicked = onOfferClicked
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            if (state.showButton) {
                ButtonCell3(
                    text = stringResource(id = R.string.products_all),
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .fillMaxWidth(),
                    icon = ButtonCell3.IconData(
                        resourceId = R.drawable.products_ic_plus,
                        position = ButtonCell3.IconPosition.LEFT_BESIDE_TEXT
                    ),
                    type = ButtonCell3.ButtonType.SECONDARY,
                    onClick = onShowAllProductsClicked
                )
            }
        }
    }

    /**
     * Shows the banners in a LazyRow with page dots and drives the automatic scroll; every banner
     * is twice as wide as it is high.
     */
    @Composable
    private fun BannersPager(
        list: List<ShowcaseBannerEntity>,
        horizontalPadding: Dp,
        onProductClicked: (ProductEntity) -> Unit,
        onOfferClicked: (OfferBannerEntity) -> Unit
    ) {
        // Height is the screen width minus the fixed HORIZONTAL_PADDING on both sides, halved. On
        // a 360dp screen that is (360 - 20 * 2) / 2 = 160dp, so each banner is 320dp wide. The
        // horizontalPadding argument affects only the row's content padding.
        val bannerHeight = (LocalConfiguration.current.screenWidthDp.dp -
                HORIZONTAL_PADDING * BANNER_WIDTH_TO_HEIGHT_RATIO) / BANNER_WIDTH_TO_HEIGHT_RATIO
        // Index of the highlighted dot, kept across configuration changes; only the auto-scroll
        // effect below assigns it.
        var currentPosition by rememberSaveable { mutableStateOf(0)}
        val listState = rememberLazyListState()
        // Dots appear only for two or more banners; the value is recomputed when the list size
        // changes.
        val showIndicator by remember(list.size) { derivedStateOf { list.size > SINGLE_ELEMENT } }
        Surface(elevation = 0.dp) {
            Column {
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = horizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(list) { banner ->
                        Box(modifier = Modifier.width(bannerHeight * BANNER_WIDTH_TO_HEIGHT_RATIO)) {
                            // Loaded products show their bitmap and name, and offers show their
                            // title on their own color. The click lambdas hand the product or the
                            // offer back to the caller.
                            when (banner) {
                                is LoadedProductEntity -> ProductElement(
                                    product = banner.product,
                                    background = banner.bitmap,
                                    onProductClicked = { onProductClicked(banner.product) },
                                    bannerHeight = bannerHeight
                                )
                                is OfferBannerEntity -> PersonalOfferElement(
                                    offer = banner,
                                    onOfferClicked = { onOfferClicked(banner) },
                                    bannerHeight = bannerHeight
                                )
                            }
                        }
                    }
                }
                if (showIndicator) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // One 6dp dot per banner; the one at currentPosition uses the primary
                        // color.
                        list.indices.forEach { index ->
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 2.dp)
                                    .size(6.dp)
                                    .clip(CircleShape)
                                    .background(
                                        if (index == currentPosition) MaterialTheme.colors.primary
                                        else MaterialTheme.colors.colorNeutral700
                                    )
                            )
                        }
                    }
                }
            }
        }
        // Copies the first visible item index into state whose change restarts the auto-scroll
        // effect.
        var currentPage by remember { mutableStateOf(0) }
        LaunchedEffect(listState.firstVisibleItemIndex) {
            currentPage = listState.firstVisibleItemIndex
        }

        var direction by remember {
            mutableStateOf(Direction.RIGHT)
        }

        // Turns the auto-scroll around at either end of the list
        fun updateDirection() {
            // With a single banner, lastIndex is 0, so the first branch wins and the direction is
            // LEFT. Between the two ends the previous direction is kept.
            if (currentPosition == list.lastIndex) {
                direction = Direction.LEFT
            } else if (currentPosition == 0) {
                direction = Direction.RIGHT
            }
        }

        // Restarts whenever the first visible item or the list size changes, which cancels a
        // pending delay, so a swipe that changes the first item resets the 3.5 s wait. It records
        // the position for the dots, picks the direction, waits, then scrolls through the list
        // state so a user drag can interrupt it.
        LaunchedEffect(key1 = currentPage, key2 = list.size){
            currentPosition = listState.firstVisibleItemIndex
            updateDirection()
            delay(SCROLL_INTERVAL)
            listState.scroll { timedScroll(listState, direction) }
        }
    }

    /**
     * Full-width rounded tile of banner height, filled with the offer's own color or the neutral
     * color when it has none. A missing title shows as empty text.
     */
    @Composable
    private fun PersonalOfferElement(
        offer: OfferBannerEntity,
        onOfferClicked: () -> Unit,
        bannerHeight: Dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .clip(RoundedCornerShape(16.dp))
                .background(offer.bannerBackgroundColor ?: MaterialTheme.colors.colorNeutral700)
                .clickable { onOfferClicked() }
        ) {
            Text(
                text = offer.title.orEmpty(),
                modifier = Modifier.padding(16.dp)
            )
        }
    }

    /**
     * Rounded tile with a neutral background. When a bitmap is present, it is cropped to fill the
     * tile and the product name is drawn over it.
     */
    @Composable
    private fun ProductElement(
        product: ProductEntity,
        background: Bitmap?,
        onProductClicked: () -> Unit,
        bannerHeight: Dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.colorNeutral700)
                .clickable { onProductClicked() }
        ) {
            background?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            Text(
                text = product.productName,
                modifier = Modifier.padding(16.dp)
            )
        }
    }

    // Animates a scroll by one item width, only while the first visible item is the first one
    suspend fun ScrollScope.timedScroll(
        state: LazyListState,
        direction: Direction
    ) {
        // Reads the first visible item from the latest layout; with no visible items nothing
        // scrolls.
        state.layoutInfo.visibleItemsInfo.firstOrNull()?.let {
            if (it.index == 0) {
                // Target distance in pixels is the item's size times the direction sign. An item
                // 840 px wide gives 840 to the right or -840 to the left; the 8dp gap between
                // items is not included.
                val endToScroll = it.size.toFloat() * direction.value
                var scrolled = 0f

                // The animated value is the total distance so far, and each frame scrolls only the
                // difference from the previous frame. For example, values 0, 300 and 840 give
                // steps of 300 and 540.
                Animatable(0f).animateTo(
                    targetValue = endToScroll,
                    animationSpec = tween(SCROLL_DURATION)
                ) {
                    scrollBy(value - scrolled)
                    scrolled = value
                }

                // If the tracked total ends below the target, the rest is scrolled in a single
                // step.
                if (scrolled < endToScroll) {
                    scrollBy(endToScroll - scrolled)
                }
            }
        }
    }

    /**
     * Sign applied to the item width in timedScroll: RIGHT moves forward through the list, LEFT
     * backward.
     */
    enum class Direction(val value: Int) {
        RIGHT(1), LEFT(-1)
    }

    /**
     * Banner width is this many times its height.
     */
    private const val BANNER_WIDTH_TO_HEIGHT_RATIO = 2
    /**
     * Largest banner count for which the dots stay hidden.
     */
    private const val SINGLE_ELEMENT = 1
    /**
     * Per-side margin subtracted from the screen width when sizing banners.
     */
    private val HORIZONTAL_PADDING = 20.dp
    /**
     * Duration in milliseconds of the one-item scroll animation.
     */
    private const val SCROLL_DURATION = 500
    /**
     * Pause in milliseconds before each automatic scroll.
     */
    private const val SCROLL_INTERVAL = 3500L
}
