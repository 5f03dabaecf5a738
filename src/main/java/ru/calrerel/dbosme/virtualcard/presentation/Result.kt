/*
 * Outcome of a virtual card operation, either Success or Fail, with no payload.
 */
package ru.calrerel.dbosme.virtualcard.presentation

sealed interface Result {
    object Success : Result
    object Fail : Result
}
