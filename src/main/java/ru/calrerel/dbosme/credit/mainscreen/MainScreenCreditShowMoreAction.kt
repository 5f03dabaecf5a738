/*
 * Wraps the show-more callback in a new lambda that calls it on each invocation.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal fun MainScreenCreditShowMoreAction(onShowMoreClicked: () -> Unit): () -> Unit {
    return { onShowMoreClicked() }
}
