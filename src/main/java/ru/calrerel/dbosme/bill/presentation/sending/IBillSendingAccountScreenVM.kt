/*
 * Declares callbacks for the email field's focus, email text and comment text.
 */
package ru.calrerel.dbosme.bill.presentation.sending

interface IBillSendingAccountScreenVM {
    fun onEmailFocusChanged(isFocused: Boolean)

    fun onMailChanged(newValue: String)

    fun onCommentsChanged(newValue: String)
}
