/*
 * A LinearLayout that reports each touch it receives to one listener held in the companion and
 * shared by all instances. It then passes the event to the first child of the AbsoluteLayout at
 * the top of the activity's content. The three listener methods all replace that shared listener.
 * onTouchEvent returns true on success and false if any step throws.
 */
package com.dradadex.sdk

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import android.widget.LinearLayout

internal class TouchListenerView(context: Context, atts: AttributeSet?) : LinearLayout(context, atts) {
    companion object{
        private var listener: TouchEventListener? = null
        
        fun getActionBarSize(context: Context): Int{
            val tv = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            // The size is 0 when the theme does not define actionBarSize.
            val actionBarSize = tv.getDimension(0, 0f).toInt()
            tv.recycle()
            return actionBarSize
        }

        internal fun clearListener(){
            updateListener(null)
        }
       
        internal fun setListener(listener: TouchEventListener){
            updateListener(listener)
        }

        fun updateListener(listener: TouchEventListener?){
            TouchListenerView.listener = listener
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            listener?.onTouch(ev)

            // A context that is not an Activity, or a content child that is not an AbsoluteLayout,
            // throws here and makes the method return false.
            val root = (this.context as Activity)
                .findViewById<FrameLayout>(android.R.id.content)
                .getChildAt(0) as AbsoluteLayout

            invalidate()

            // Forward the event to the first child of the content root
            root.getChildAt(0).dispatchTouchEvent(ev)
            return true
        }catch (e: Exception){
            return false
        }
    }
}
