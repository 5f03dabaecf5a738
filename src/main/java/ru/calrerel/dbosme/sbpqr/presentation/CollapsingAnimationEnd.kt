/*
 * Returns the given Long animation value unchanged, as an identity mapping.
 */
package ru.calrerel.dbosme.sbpqr.presentation

object CollapsingAnimationEnd : Function1<Long, Long> {
    override fun invoke(animation: Long): Long {
        return animation
    }
}
