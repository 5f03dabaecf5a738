/*
 * Declares the calls a bill requisites screen can make: start loading, pass edits of four text
 * fields, a Long date and a chosen inn, and hide the keyboard.
 */
package ru.calrerel.dbosme.bill.presentation.requisites

import androidx.compose.ui.text.input.TextFieldValue

internal interface IBillRequisitesScreenVM {
    fun initLoading()
    fun onNumberChanged(value: TextFieldValue)
    fun onTextInnChanged(value: TextFieldValue)
    fun onTextOrgNameChanged(value: TextFieldValue)
    fun onTextOrgAdrChanged(value: TextFieldValue)
    fun onDateChanged(date: Long)
    fun onInnSelected(inn: String)
    fun hideKeyBoard()
}
