/*
 * Builds two sample main-page showcases and renders each with MainPageProductsImpl.ShowcaseLayout:
 * one from a ViewState of offer banners, the other from a ViewState of loaded products. Both set
 * showButton to true, pass empty click handlers and use 20 dp horizontal padding.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType
import ru.calrerel.dbosme.products.api.domain.model.LoadedProductEntity
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity

@Composable
private fun OffersPreview() {
    // mapIndexed gives i from 0 to 3, which sets priority and the text suffixes. The fourth colour
    // string is not a hex code. All banners share offerId "1234" and have no product, link, bitmap
    // or blocks.
    val viewState = MainPageProductsViewModel.ViewState(
        listOf(
            "#E30611",
            "#12B23F",
            "#007CFF",
            "not a color code"
        ).mapIndexed { i, code ->
            OfferBannerEntity(
                offerId = "1234",
                imageTitle = "Offer banner so long long title $i",
                imageText = "Offer text $i",
                imageUrl = "url$i",
                colourCode = code,
                priority = i,
                offerType = PersonalOfferType.INFO,
                product = null,
                urlLink = null,
                bitmap = null,
                title = "product $i",
                blocks = null
            )
        }.toMutableList(),
        showButton = true
    )
    // The empty lambdas make taps do nothing, and the modifier adds 20 dp above the layout and 12
    // dp below it.
    MainPageProductsImpl.ShowcaseLayout(
        state = viewState,
        onOfferClicked = { },
        onShowAllProductsClicked = { },
        onProductClicked = { },
        horizontalPadding = 20.dp,
        modifier = Modifier.padding(top = 20.dp, bottom = 12.dp)
    )

}

@Composable
private fun ProductsPreview() {
    val viewState = MainPageProductsViewModel.ViewState(
        bannersList = (0..4).map {
            LoadedProductEntity(
                product = ProductEntity(
                    productCode = ProductCode.CreditPro,
                    productName = "Product $it",
                    bannerTitle = "Banner title $it",
                    bannerText = "Banner text $it",
                    iconUrl = "url$it",
                    priority = it,
                    blocks = null,
                    url = null,
                    productId = "productId",
                    pathType = null,
                    links = null
                ),
                bitmap = null
            )
        }.toMutableList(),
        showButton = true
    )

    // The full-width Surface gives this layout the Material surface background, which the offers
    // sample does not have.
    Surface(modifier = Modifier.fillMaxWidth()) {
        MainPageProductsImpl.ShowcaseLayout(
            state = viewState,
            onOfferClicked = { },
            onShowAllProductsClicked = { },
            onProductClicked = { },
            horizontalPadding = 20.dp,
            modifier = Modifier.padding(top = 20.dp, bottom = 12.dp)
        )
    }
}
