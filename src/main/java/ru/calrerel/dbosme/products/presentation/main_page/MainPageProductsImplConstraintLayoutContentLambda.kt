/*
 * Lays out an offer banner inside a ConstraintLayout scope: a text column pinned to the parent's
 * top-start corner and, when the offer carries a bitmap, an image placed below that column and
 * spread across the parent. The column's constraints come from a shared singleton block. The
 * image's block is built from the column reference, so the image always starts wherever the column
 * ends.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity

internal class MainPageProductsImplConstraintLayoutContentLambda(
    private val offer: OfferBannerEntity
) {
    @Composable
    operator fun invoke(scope: ConstraintLayoutScope) {
        // Both references come from the same scope, which is what lets the image block link to the
        // column's bottom.
        val (columnRef, imageRef) = scope.createRefs()
        // The padding comes before constrainAs, so the 24 dp top and 82 dp end insets shrink the
        // content inside the box the constraints give to the column.
        val modifier = with(scope) {
            Modifier
                .padding(top = 24.dp, end = 82.dp)
                .fillMaxWidth()
                .constrainAs(columnRef, MainPageProductsImplPersonalOfferConstraintScopeLambda)
        }
        Column(modifier = modifier) {
            val imageTitle: String? = offer.imageTitle
            // The title is optional; when it is null, the column starts directly with the body
            // text.
            if (imageTitle != null) {
                Text(
                    text = imageTitle,
                    modifier = Modifier.padding(end = 10.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.text_L_17_Medium
                )
            }
            Text(
                text = offer.imageText,
                modifier = Modifier.padding(end = 10.dp, bottom = 8.dp),
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
        // Without a bitmap no image is emitted, so imageRef is never constrained and the layout
        // holds only the column.
        val bitmap: Bitmap? = offer.bitmap
        if (bitmap != null) {
            val imageModifier = Modifier.fillMaxWidth()
            // Reuse the image constraints as long as the column reference stays the same
            val constrainBlock = remember(columnRef) {
                MainPageProductsImplPersonalOfferColumnLambda(columnRef)
            }
            // FillBounds stretches the bitmap to exactly fill its constrained box, ignoring the
            // bitmap's own aspect ratio.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = with(scope) {
                    imageModifier.constrainAs(imageRef, constrainBlock)
                },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
