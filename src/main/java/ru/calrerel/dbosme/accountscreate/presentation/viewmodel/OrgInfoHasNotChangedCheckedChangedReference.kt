/*
 * Turns the view model's onOrgInfoHasNotChangedCheckedChanged into a bound (Boolean) -> Unit and
 * passes each new checkbox state to it.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Z in the signature is the JVM descriptor for a primitive boolean.
 */
private class OrgInfoHasNotChangedCheckedChangedReference(
    receiver: AccountsCreateViewModel
) : FunctionReferenceImpl(
    1,
    receiver,
    AccountsCreateViewModel::class.java,
    "onOrgInfoHasNotChangedCheckedChanged",
    "onOrgInfoHasNotChangedCheckedChanged(Z)V",
    0
), (Boolean) -> Unit {

	override fun invoke(checked: Boolean) {
		(receiver as AccountsCreateViewModel).onOrgInfoHasNotChangedCheckedChanged(checked)
	}
}
