/*
 * Defines a composable column slot that shows a centered loader caption taken from string
 * resources.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium

/**
 * Must run inside a Column body because it uses ColumnScope.align to center horizontally; the 32dp
 * top padding separates the caption from content above, and TextAlign.Center keeps wrapped lines
 * centered too.
 */
private val inquiryLoaderText: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.credits_inquiry_loader_text),
        modifier = Modifier
            .padding(top = 32.dp)
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.title_M_24_Medium,
    )
}
