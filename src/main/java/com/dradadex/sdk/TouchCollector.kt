/*
 * Records touch events delivered through TouchListenerView while the collector is resumed, and
 * hands them out grouped by action. onResume registers this object as the listener, and onTouch
 * buffers each event under a lock. collectTracking drains the buffer into down, move and up arrays
 * whose points have the form [timestamp, x, y].
 */
package com.dradadex.sdk

import android.content.Context
import android.view.MotionEvent
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

internal class TouchCollector(context: Context) : InfoProvider(Dradadex.Type.TOUCH_EVENT, context), TouchEventListener {

    val touchEvents = ArrayList<TouchEvent>()

    override fun onTouch(event: MotionEvent?) {

        if (event == null)  return

        val actionName = actionName(event.action) ?: return

        val x = event.x.toInt()
        // The y coordinate is shifted by the action bar size, and the timestamp is wall-clock
        // milliseconds.
        val y = event.y.toInt() + TouchListenerView.getActionBarSize(context)
        val timestamp = Date().time

        val item = TouchEvent(timestamp, x, y, actionName)

        synchronized(touchEvents) {
            touchEvents.add(item)
        }

        // A finished or cancelled gesture asks the SDK to send tracking data if it is due.
        if (actionName == "up") {
            Dradadex.getInstance().trackIfDue()
        }
    }

    override fun collectTracking(): JSONObject {
        val grouped = mapOf(
            "down" to JSONArray(),
            "move" to JSONArray(),
            "up" to JSONArray()
        )

        synchronized(touchEvents) {
            touchEvents.forEach { touch ->
                val pointArray = JSONArray()
                    .put(touch.timestamp)
                    .put(touch.x)
                    .put(touch.y)

                grouped[touch.action]?.put(pointArray)
            }
            touchEvents.clear()
        }

        val result = JSONObject()
        result.put("down", grouped["down"])
        result.put("move", grouped["move"])
        result.put("up", grouped["up"])

        return result
    }

    override fun onResume() {
        TouchListenerView.setListener(this)
    }

    override fun onPause() {
        TouchListenerView.clearListener()
    }

    /**
     * The raw action value is compared, so any other value, including pointer actions for
     * secondary fingers, maps to null and the event is ignored.
     */
    fun actionName(action: Int) = when (action) {
        MotionEvent.ACTION_DOWN -> "down"
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> "up"
        MotionEvent.ACTION_MOVE -> "move"
        else -> null
    }

    internal data class TouchEvent(val timestamp: Long, val x: Int, val y: Int, val action: String)
}
