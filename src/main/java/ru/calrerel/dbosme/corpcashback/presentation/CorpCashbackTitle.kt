/*
 * Composable lambda that shows the cashback title. The text comes from this module's own R, and
 * the style is a framework typography extension on MaterialTheme.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.corpcashback.R
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

internal val CorpCashbackTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.corp_cashback_title),
        style = MaterialTheme.typography.title_S_20_Medium
    )
}
