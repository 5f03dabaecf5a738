/*
 * InitError and RefreshError require an ErrorScreenType, while NextPageError passes null to
 * PaymentsListError.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.PaymentsListError

sealed class HistoryError(type: ErrorScreenType? = null) : PaymentsListError(type) {

    class InitError(type: ErrorScreenType) : HistoryError(type)

    class RefreshError(type: ErrorScreenType) : HistoryError(type)

    object NextPageError : HistoryError()
}
