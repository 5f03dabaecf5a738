/*
 * Supplies two composable lambdas for the tranche screen toolbar: a title text and a back icon.
 * Each property getter returns a new lambda, and that lambda resolves its resource when it runs
 * inside composition.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.credit.R as RCredit
import ru.calrerel.dbosme.framework.R as RFramework
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium

/**
 * Shows the tranche title string in the theme's text_L_17_Medium typography style.
 */
internal val toolbarTitle: @Composable () -> Unit
    @Composable get() = {
        Text(
            text = stringResource(RCredit.string.credit_vkl_tranche_title),
            style = MaterialTheme.typography.text_L_17_Medium
        )
    }

/**
 * A null contentDescription gives the icon no spoken label of its own.
 */
internal val backIcon: @Composable () -> Unit
    @Composable get() = {
        Icon(
            painter = painterResource(RFramework.drawable.ic_back),
            contentDescription = null
        )
    }
