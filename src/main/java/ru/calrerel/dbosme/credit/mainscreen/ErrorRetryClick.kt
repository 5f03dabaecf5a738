/*
 * Wraps a retry callback as a plain no-argument function.
 */
package ru.calrerel.dbosme.credit.mainscreen

/**
 * Клик для повторной попытки
 */
@JvmInline
internal value class ErrorRetryClick(
    private val onRetry: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onRetry()
    }
}
