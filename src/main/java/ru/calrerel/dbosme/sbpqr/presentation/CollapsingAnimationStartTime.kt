/*
 * Identity function on Long that hands back the start time it receives.
 */
package ru.calrerel.dbosme.sbpqr.presentation

object CollapsingAnimationStartTime : Function1<Long, Long> {
    override fun invoke(startTime: Long): Long {
        return startTime
    }
}
