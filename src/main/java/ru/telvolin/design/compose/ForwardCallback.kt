/*
 * Wraps a no-argument lambda so that each invocation forwards to it.
 */
package ru.telvolin.design.compose

class ForwardCallback(
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() = onClick()
}
