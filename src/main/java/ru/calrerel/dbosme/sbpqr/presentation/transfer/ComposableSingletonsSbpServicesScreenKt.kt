package ru.calrerel.dbosme.sbpqr.presentation.transfer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.SbpCardDefaults

internal object ComposableSingletonsSbpServicesScreenKt {

    //region Internal properties
    @JvmField
    internal var acquiringCardIcon: @Composable () -> Unit = {
        SbpCardDefaults.Icon(painterResource(FrameworkR.drawable.ic_qr_black))
    }

    /**
     * Pairs with acquiringCardIcon: title and description of the acquiring service card.
     */
    @JvmField
    internal var acquiringCardContent: @Composable () -> Unit = {
        SbpCardDefaults.Content(
            stringResource(R.string.sbp_qr_services_acquiring_title),
            stringResource(R.string.sbp_qr_services_acquiring_desc),
        )
    }

    /**
     * This icon comes from the module's own R, unlike acquiringCardIcon, which uses FrameworkR.
     */
    @JvmField
    internal var b2bPaymentCardIcon: @Composable () -> Unit = {
        SbpCardDefaults.Icon(painterResource(R.drawable.ic_arrows))
    }

    @JvmField
    internal var b2bPaymentCardContent: @Composable () -> Unit = {
        SbpCardDefaults.Content(
            stringResource(R.string.sbp_qr_services_b2b_payment_title),
            stringResource(R.string.sbp_qr_services_b2b_payment_desc),
        )
    }
    //endregion
}
