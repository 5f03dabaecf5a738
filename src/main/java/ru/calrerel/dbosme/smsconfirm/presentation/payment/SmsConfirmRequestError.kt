/*
 * Sealed set of SMS confirmation request errors, all singletons except SmsCodeError, which carries
 * optional error text and also implements NewSmsConfirmRequestError, so a when over either type
 * matches it.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

sealed class SmsConfirmRequestError {

    object ErrorSignCheck : SmsConfirmRequestError()

    object ErrorSetupSignDocument : SmsConfirmRequestError()

    object ErrorSignedAllDocuments : SmsConfirmRequestError()

    object AnotherError : SmsConfirmRequestError()

    class SmsCodeError(val errorText: String?) : SmsConfirmRequestError(), NewSmsConfirmRequestError

    object CantBeSigned : SmsConfirmRequestError()

    object WrongHashDocument : SmsConfirmRequestError()

    object WrongHashDocuments : SmsConfirmRequestError()
}
