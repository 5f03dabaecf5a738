/*
 * Sealed contract for payment errors: an error screen type plus retry and close actions.
 */
package ru.calrerel.dbosme.payment.presentation.common.error

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

sealed interface PaymentError {

    val type: ErrorScreenType
    val onRetryCallback: () -> Unit
    val onCloseCallback: () -> Unit
}
