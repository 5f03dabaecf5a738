/*
 * Tick-based countdown driven by Handler messages. Each message reports the time left through
 * onProgress, advances elapsed by one step and posts the next message one step later. Once elapsed
 * passes the total, cancel ends the countdown with onComplete. Subclasses supply onProgress and
 * onComplete. pause only drops the pending message and leaves elapsed as it is.
 */
package ru.telvolin.money.uikit.components.stories

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

abstract class PausableTimer(
    interval: Long,
    duration: Long
) : StoryListener {

    private var interval: Long = 0
    private var duration: Long = 0
    private var elapsed: Long = 0
    private val handler = TimerHandler(this)

    var running: Boolean = false
    var finished: Boolean = false

    init {
        setInterval(interval)
        setDuration(duration)
    }

    fun pause() {
        running = false
        handler.removeMessages(TIMER_MSG)
    }

    fun cancel() {
        running = false
        handler.removeMessages(TIMER_MSG)
        onComplete()
    }

    fun isFinished() = finished

    private fun setDuration(duration: Long) {
        if (running) return
        var d = duration
        // While the stored value is still non-positive, a negative argument is flipped, so a
        // constructor value of -2000 is stored as 2000.
        if (this.duration <= 0 && d < 0) d *= -1
        this.duration = d
    }

    private fun setInterval(interval: Long) {
        if (running) return
        var i = interval
        if (this.interval <= 0 && i < 0) i *= -1
        this.interval = i
    }

    companion object {
        private const val TIMER_MSG = 1
    }

    /**
     * Holds the timer only weakly, so a pending message does not keep the timer alive; the
     * no-argument Handler constructor binds to the looper of the constructing thread.
     */
    private class TimerHandler(timer: PausableTimer) : Handler() {
        private val timerRef: WeakReference<PausableTimer> = WeakReference(timer)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val timer = timerRef.get() ?: return
            if (msg.what != TIMER_MSG) return
            if (timer.isFinished()) return

            // With total 2000 and step 10, onProgress sees 2000, 1990, and so on down to 0 over
            // 201 ticks; the next message finds elapsed at 2010 and cancels.
            if (timer.elapsed <= timer.interval) {
                timer.onProgress(timer.interval - timer.elapsed)
                timer.elapsed += timer.duration
                sendMessageDelayed(obtainMessage(TIMER_MSG), timer.duration)
            } else {
                timer.cancel()
            }
        }
    }
}
