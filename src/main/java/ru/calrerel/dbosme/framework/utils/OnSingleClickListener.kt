/*
 * A click listener that passes every click through performSingleClick before it calls
 * onSingleClick.
 */
package ru.calrerel.dbosme.framework.utils

import android.view.View

interface OnSingleClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        performSingleClick(view.context) {
            onSingleClick(view)
        }
    }

    fun onSingleClick(view: View)
}
