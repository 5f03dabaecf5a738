/*
 * Sealed marker that SmsConfirmRequestError.SmsCodeError implements, so it can be matched
 * separately.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

sealed interface NewSmsConfirmRequestError
