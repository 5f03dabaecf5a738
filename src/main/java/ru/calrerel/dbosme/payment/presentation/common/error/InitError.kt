/*
 * PaymentError that only stores the error screen type and the retry and close callbacks passed to
 * it.
 */
package ru.calrerel.dbosme.payment.presentation.common.error

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

internal class InitError(
    override val type: ErrorScreenType,
    override val onRetryCallback: () -> Unit,
    override val onCloseCallback: () -> Unit
) : PaymentError
