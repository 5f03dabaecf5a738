/*
 * Adapts the platform CountDownTimer to lambdas. Once start is called, each tick passes the
 * remaining milliseconds to onTickCallback, and the end calls onFinishCallback.
 */
package ru.calrerel.dbosme.framework.utils

import android.os.CountDownTimer

internal class CountDownTimerWithCallbacks(
    millisInFuture: Long,
    countDownInterval: Long,
    val onTickCallback: (millisUntilFinished: Long) -> Unit,
    val onFinishCallback: () -> Unit
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        onFinishCallback()
    }

    override fun onTick(millisUntilFinished: Long) {
        onTickCallback(millisUntilFinished)
    }

}
