/*
 * Shared lambdas that do nothing or always return true.
 */
package ru.telvolin.money.uikit.common

object NoOpCallbacks {
    val noOpAction: () -> Unit = {}
    val noOpConsumer: (Any) -> Unit = { _ -> }
    val alwaysTrue: (Any) -> Boolean = { true }
}
