package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// One step of the resend countdown: waits a second and takes it off the remaining time.
internal suspend fun smsTimerTick(
    currentTime: MutableState<Long>,
    isTimerRunning: MutableState<Boolean>
) {
    // Does nothing at zero or while paused.
    if (currentTime.value > 0 && isTimerRunning.value) {
        delay(1_000)
        // Time not in whole seconds goes negative: 1500 becomes 500, then -500.
        currentTime.value -= 1_000
    }
}
