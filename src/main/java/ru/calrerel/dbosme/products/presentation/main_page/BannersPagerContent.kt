/*
 * Draws the showcase banners in a horizontal pager, with an optional page indicator placed over
 * its bottom centre inside the same Box. The pager writes each page change into currentPosition,
 * and the indicator reads that same state, so the highlighted dot follows the visible page. Each
 * banner is drawn by its type: a loaded product gets a product element with its bitmap, and an
 * offer banner gets a personal offer element, each with its matching click callback.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.horizontal_pager.HorizontalPager
import ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell.PagerIndicatorCell
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.api.domain.model.LoadedProductEntity
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ShowcaseBannerEntity

@Composable
private fun BannersPagerContent(
    elements: List<ShowcaseBannerEntity>,
    horizontalPadding: Dp,
    currentPosition: MutableState<Int>,
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    bannerHeight: Dp,
    onProductClicked: (ProductEntity) -> Unit,
    onOfferClicked: (ShowcaseBannerEntity) -> Unit,
    showIndicator: State<Boolean>,
) {
    Box {
        // Remembered against the currentPosition state object, so recompositions hand the pager
        // the same lambda until a different state is passed in.
        val onPageChange = remember(currentPosition) { { index: Int -> currentPosition.value = index } }

        HorizontalPager<ShowcaseBannerEntity>(
            elements = elements,
            horizPadding = horizontalPadding,
            onPageChange = onPageChange,
            lazyListState = lazyListState,
        ) {
            // Inside the page block, this is the banner for that page. Product clicks pass the
            // wrapped product, while offer clicks pass the banner itself.
            when (this) {
                is LoadedProductEntity -> ProductElement(
                    entity = this.product,
                    productIcon = this.bitmap,
                    onClick = { onProductClicked(this.product) },
                    bannerHeight = bannerHeight,
                )

                is OfferBannerEntity -> PersonalOfferElement(
                    entity = this,
                    onClick = { onOfferClicked(this) },
                    bannerHeight = bannerHeight,
                )
            }.exhaustive
        }

        if (showIndicator.value) {
            // The index is capped at lastIndex, so a position left over from a longer list stays
            // in range; for example, a position of 4 with 3 banners shows index 2.
            PagerIndicatorCell(
                elements.size,
                currentPosition.value.coerceAtMost(elements.lastIndex),
                modifier = Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
            )
        }
    }
}
