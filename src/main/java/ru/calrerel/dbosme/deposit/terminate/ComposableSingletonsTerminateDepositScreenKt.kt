/*
 * Holds two composable lambdas as shared singletons. The first shows the termination toolbar title
 * from the deposit module's strings in the text_L_17_Medium style. The second shows the
 * framework's back icon.
 */
package ru.calrerel.dbosme.deposit.terminate

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Both fields are vars, so any code in the same module can replace either lambda at runtime.
 */
object ComposableSingletonsTerminateDepositScreenKt {
    // Toolbar title
    internal var `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.deposit_terminate_toolbar_title),
            style = MaterialTheme.typography.text_L_17_Medium
        )
    }

    // Toolbar back icon
    internal var `lambda-2`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(FrameworkR.drawable.ic_back),
            contentDescription = null
        )
    }
}
