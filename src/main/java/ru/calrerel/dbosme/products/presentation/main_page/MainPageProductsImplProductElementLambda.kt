/*
 * Draws a product banner: an optional background bitmap, then a column with the product's optional
 * title and body text. The background comes from the constructor rather than from the product, so
 * the caller decides which bitmap to show. The text column uses the same 24 dp top and 82 dp end
 * insets as the offer banner's column.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity

internal class MainPageProductsImplProductElementLambda(
    private val background: Bitmap?,
    private val product: ProductEntity
) {
    @Composable
    operator fun invoke(scope: m) {
        val bitmap = background
        // When the background is null nothing is drawn; otherwise FillHeight scales the bitmap,
        // keeping its aspect ratio, so that its height matches the bounds.
        if (bitmap != null) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillHeight
            )
        }
        // The vertical padding totals 48 dp (24 top plus 24 bottom), so the column keeps that
        // height even when it holds no text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 24.dp, end = 82.dp, bottom = 24.dp)
        ) {
            // Each text is emitted only when present. Unlike the offer banner, the body text may
            // also be missing here, and with both null the column is empty.
            product.bannerTitle?.let { title ->
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.text_L_17_Medium
                )
            }
            product.bannerText?.let { body ->
                Text(
                    text = body,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}
