/*
 * Turns the view model's onOrgEnglishNameInputChanged into a bound (TextFieldValue) -> Unit for a
 * Compose text field.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The whole TextFieldValue is forwarded, including its selection and composition as well as the
 * text, and the signature names the Compose class.
 */
private class OrgEnglishNameInputChangedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onOrgEnglishNameInputChanged",
    "onOrgEnglishNameInputChanged(Landroidx/compose/ui/text/input/TextFieldValue;)V",
    0
), (TextFieldValue) -> Unit {

	override fun invoke(value: TextFieldValue) {
		(receiver as AccountsCreateViewModel).onOrgEnglishNameInputChanged(value)
	}
}
