/*
 * Holds two reusable composable lambdas for the outgoing-payments screen card: an icon drawn from
 * the framework module's drawable resources and a content block whose title and description
 * strings come from this module's resources.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.sbpqr.presentation.SbpCardDefaults

object ComposableSingletonsSbpB2BOutgoingPaymentsScreenKt {
    /**
     * The drawable comes from the framework module's R, while the strings below use the fully
     * qualified sbpqr R.
     */
    internal val cardIcon: @Composable () -> Unit = { SbpCardDefaults.Icon(painter = painterResource(R.drawable.ic_qr_black)) }

    internal val cardContent: @Composable () -> Unit = {
        SbpCardDefaults.Content(
            title = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_b2b_out_payments_screen_card_title),
            description = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_b2b_out_payments_screen_card_description)
        )
    }
}
