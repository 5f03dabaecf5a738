/*
 * Forwards invoke to the onClick function given at construction, adding nothing.
 */
package ru.calrerel.dbosme.corpcards.presentation

class SpanClickAction(private val onClick: () -> Unit) : () -> Unit {
  override fun invoke() {
    onClick.invoke()
  }
}
