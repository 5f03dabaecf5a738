/*
 * Wraps a nullable back-press dispatcher as a no-argument callback; with a null dispatcher,
 * invoking it does nothing.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.activity.OnBackPressedDispatcher
import kotlin.jvm.functions.Function0

internal class BillListFragmentAppBarBackAction(private val onBackPressedDispatcher: OnBackPressedDispatcher?) :
    Function0<Unit> {
    override fun invoke() {
        onBackPressedDispatcher?.onBackPressed()
    }
}
