/*
 * Zero-argument callback that forwards each invocation to the supplied repeatLoading function.
 */
package ru.calrerel.dbosme.sbpqr.presentation

class RepeatLoadingClick(
    private val repeatLoading: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        repeatLoading.invoke()
    }
}
