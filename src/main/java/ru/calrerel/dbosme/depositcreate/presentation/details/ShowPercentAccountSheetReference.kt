/*
 * Wraps the fragment's showPercentAccountSheet as a no-argument function for the interest account
 * picker.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference

internal class ShowPercentAccountSheetReference(receiver: Any)
    : FunctionReference(0, receiver, DepositCreateDetailsFragment::class.java, "showPercentAccountSheet", "showPercentAccountSheet()V", 0),
        Function0<Unit> {

    /**
     * Throws ClassCastException when invoked if the receiver given at construction is not a
     * DepositCreateDetailsFragment.
     */
    override fun invoke() {
        return (receiver as DepositCreateDetailsFragment).showPercentAccountSheet()
    }
}
