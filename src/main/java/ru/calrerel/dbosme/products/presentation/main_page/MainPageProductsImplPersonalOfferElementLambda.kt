/*
 * Wraps an offer banner in a ConstraintLayout that has a 24 dp start inset and no other padding.
 * It then hands the layout scope to the content lambda, which places the text column and the
 * optional image.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity

internal class MainPageProductsImplPersonalOfferElementLambda(
    private val offer: OfferBannerEntity
) {
    @Composable
    operator fun invoke(scope: m) {
        val modifier: Modifier = Modifier.padding(
            start = 24.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 0.dp
        )
        val state: OfferBannerEntity = offer
        val content = MainPageProductsImplConstraintLayoutContentLambda(offer = state)
        // Passing this ConstraintLayoutScope lets the content create its references inside this
        // layout, so its constraints resolve against this parent.
        ConstraintLayout(modifier = modifier) {
            content(this)
        }
    }
}
