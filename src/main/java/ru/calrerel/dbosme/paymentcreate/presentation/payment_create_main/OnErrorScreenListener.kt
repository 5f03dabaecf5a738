/*
 * Shows or hides a full-screen error for an ErrorType and reports whether one is currently
 * visible.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import ru.calrerel.dbosme.core.data.ErrorType

interface OnErrorScreenListener {
    val isFullScreenErrorVisible: Boolean
    fun showFullScreenError(errorType: ErrorType)
    fun hideFullScreenError()
}
