/*
 * Defines composable slots for the offers screen: an empty column body and a header row placed
 * above the full offers list.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

/**
 * Renders nothing, so it can fill a ColumnScope slot parameter where no extra content is wanted.
 */
private val emptyContent: @Composable ColumnScope.() -> Unit = {}

/**
 * Needs LazyItemScope, so it is emitted as an item inside a lazy list; the row spans the full
 * width with 20dp side insets.
 */
private val allOffersTitle: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 44.dp, end = 20.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Vertical centering on this child overrides the row's top alignment for this single text.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = stringResource(R.string.credits_offers_all_title),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium,
        )
    }
}
