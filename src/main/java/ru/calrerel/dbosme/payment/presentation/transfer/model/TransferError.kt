/*
 * Describes the two ways a transfer error can be presented: a full-screen error with a retry
 * callback, or a dialog, limited to general errors, with a close callback.
 */
package ru.calrerel.dbosme.payment.presentation.transfer.model

import androidx.annotation.StringRes
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

sealed interface TransferError {
    class TransferFullScreenError(
        val type: ErrorScreenType,
        val onRetry: () -> Unit,
    ): TransferError

    /**
     * The close button label defaults to the framework's shared close string resource when no
     * other resource id is given.
     */
    class TransferDialogError(
        val type: ErrorScreenType.GeneralError,
        val onClose: () -> Unit,
        @StringRes val closeTextResId: Int = R.string.framework_close
    ) : TransferError
}
