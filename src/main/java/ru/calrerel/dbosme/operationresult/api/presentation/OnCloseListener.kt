/*
 * Single-method callback that implementers use to react to a close.
 */
package ru.calrerel.dbosme.operationresult.api.presentation

interface OnCloseListener {
    fun onClose()
}
