/*
 * PaymentError that only holds the screen type and the retry and close callbacks given at
 * construction.
 */
package ru.calrerel.dbosme.payment.presentation.common.error

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

internal class RequisitesLoadingError(
    override val type: ErrorScreenType,
    override val onRetryCallback: () -> Unit,
    override val onCloseCallback: () -> Unit
) : PaymentError
