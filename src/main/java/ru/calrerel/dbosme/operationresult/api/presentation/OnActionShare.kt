/*
 * Single-method callback that implementers use to handle share actions.
 */
package ru.calrerel.dbosme.operationresult.api.presentation

interface OnActionShare {
    fun actionShare()
}
