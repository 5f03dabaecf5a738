/*
 * Keeps the autofill screen's toolbar title and back icon as composable lambdas held once in an
 * object, so every caller shares the same lambda instance. The title reads a tax box string
 * resource and applies the framework's medium 20 title style. The icon draws the framework back
 * drawable and has no content description, so accessibility services get no label for it.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.framework.R as FrameworkR

internal object ComposableSingletonsTaxBoxAutofillScreenKt {

    // Toolbar title of the autofill screen
    internal val toolbarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.tax_box_autofill_toolbar),
            style = MaterialTheme.typography.title_S_20_Medium,
        )
    }

    // Back navigation icon of the autofill screen toolbar
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(FrameworkR.drawable.ic_back),
            contentDescription = null,
        )
    }
}
