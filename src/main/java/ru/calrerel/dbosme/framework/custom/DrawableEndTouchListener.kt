/*
 * Runs helpClick when a touch is released over the right-hand compound drawable of an EditText and
 * consumes that event; all other touches return false.
 */
package ru.calrerel.dbosme.framework.custom

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import ru.calrerel.dbosme.framework.R

class DrawableEndTouchListener(var helpClick: () -> Unit) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v is EditText && event != null && event.action == MotionEvent.ACTION_UP) {
            (v.compoundDrawables[2] ?: return false).apply {
                // Example: view width 400, drawable 48 and a margin of 32 give a hit zone of x >=
                // 320.
                if (event.x >= (v.width - (bounds.width() + v.context.resources.getDimension(R.dimen.framework_dimen_16)))) {
                    helpClick()
                    return@onTouch true
                }
            }
        }
        return false
    }
}
