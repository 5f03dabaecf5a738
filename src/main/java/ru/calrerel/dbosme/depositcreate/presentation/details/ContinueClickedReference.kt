/*
 * Wraps the view model's onContinueClicked as a no-argument function.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

/**
 * The receiver must be a DepositCreateDetailsViewModel. The check happens only on invoke, where
 * any other type throws ClassCastException.
 */
internal class ContinueClickedReference(receiver: Any)
    : FunctionReference(0, receiver, DepositCreateDetailsViewModel::class.java, "onContinueClicked", "onContinueClicked()V", 0),
        Function0<Unit> {

    override fun invoke() {
        return (receiver as DepositCreateDetailsViewModel).onContinueClicked()
    }
}
