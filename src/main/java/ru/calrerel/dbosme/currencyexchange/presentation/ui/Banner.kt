/*
 * Wraps any content in a rounded, coloured box that centres it. A preview shows it at full width
 * with a heading and body text. The caller's modifier comes first in the chain, so sizing such as
 * fillMaxWidth applies to the outer shape.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.headline_25_Bold
import ru.calrerel.dbosme.framework.compose.theme.textLightHeadline
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.textColorNeutral

@Composable
fun Banner(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.framework_dimen_12)),
    backgroundColor: Color = MaterialTheme.colors.colorNeutral700,
    contentPaddings: PaddingValues = PaddingValues(
        vertical = dimensionResource(R.dimen.framework_dimen_12),
        horizontal = dimensionResource(id = R.dimen.framework_dimen_16)
    ),
    content: @Composable BoxScope.() -> Unit
) {
    // Clipping before background makes the fill follow the rounded corners. Padding after
    // background keeps the inset margin coloured, whereas padding first would leave that margin
    // transparent.
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .padding(contentPaddings),
        contentAlignment = Alignment.Center
    ) {
        // content runs in BoxScope, so a child can call align to override the Center default.
        // Several children stack on top of each other instead of laying out in sequence.
        content()
    }
}

@Preview
@Composable
private fun BannerPreview() {
    AppTheme {
        Banner(
            modifier = Modifier.fillMaxWidth()
        ) {
            // A Column is used here because direct children of Banner would overlap in the Box.
            Column {
                Text(
                    text = stringResource(id = R.string.currencyexchange_title_where_to_get_currencies),
                    style = MaterialTheme.typography.headline_25_Bold,
                    color = MaterialTheme.colors.textLightHeadline,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                // This body text reuses the heading's string. Without fillMaxWidth or TextAlign,
                // it wraps its width and sits at the Column's start, 24.dp below the heading.
                Text(
                    modifier = Modifier.padding(top = 24.dp),
                    text = stringResource(id = R.string.currencyexchange_title_where_to_get_currencies),
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.textColorNeutral
                )
            }
        }
    }
}
