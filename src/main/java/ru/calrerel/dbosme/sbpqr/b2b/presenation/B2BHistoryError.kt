/*
 * Errors of the B2B history list split by phase. Init and refresh carry a screen type, while a
 * next-page failure passes null.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.PaymentsListError

sealed class B2BHistoryError(type: ErrorScreenType?) : PaymentsListError(type) {
	class InitError(type: ErrorScreenType) : B2BHistoryError(type)
	class RefreshError(type: ErrorScreenType) : B2BHistoryError(type)
	object NextPageError : B2BHistoryError(null)
}
