package ru.calrerel.dbosme.products.api.presentation

import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer

/**
 * Render point for personal offers in MainPage
 */
interface MainPageProducts {

    /**
     * Draws the products and offers banners; a new updateId reloads them.
     */
    @Composable
    fun Render(
        initialOffers: List<PersonalOffer>,
        updateId: Long?,
        onProductClicked: (ProductEntity) -> Unit,
        onOfferClicked: (OfferBannerEntity) -> Unit,
        onShowAllProductsClicked: () -> Unit,
        horizontalPadding: Dp,
        modifier: Modifier,
    )
}
