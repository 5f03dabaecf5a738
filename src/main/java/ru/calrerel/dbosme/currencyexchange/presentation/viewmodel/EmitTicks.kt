package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal suspend fun FlowCollector<Int>.emitTicks(
    ticks: Int,
    period: Duration
) {
    var tickCount = ticks

    // The first tick is always emitted before the count and activity are checked
    do {
        // Counts down inclusively: ticks = 3 emits 3, 2, 1, 0, with a delay after each value, the
        // last included.
        emit(tickCount--)
        delay(period)
    } while (tickCount >= 0 && coroutineContext.isActive)
}
