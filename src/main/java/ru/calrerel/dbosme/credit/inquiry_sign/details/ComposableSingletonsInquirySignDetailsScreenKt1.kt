package ru.calrerel.dbosme.credit.inquiry_sign.details

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium

/** Toolbar title of the inquiry sign details screen. */
internal val toolbarTitleContent: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.credits_inquiry_sign_toolbar_title),
        style = MaterialTheme.typography.text_L_17_Medium,
    )
}
