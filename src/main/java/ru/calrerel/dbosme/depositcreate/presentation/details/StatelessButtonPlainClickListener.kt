/*
 * A click listener that runs the callback straight away, ignoring the clicked view.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import android.view.View

import kotlin.jvm.functions.Function0

class StatelessButtonPlainClickListener(
        private val onClick: Function0<Unit>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        onClick.invoke()
    }
}
