/*
 * Declares adding and removing no-argument callbacks; implementers decide when those callbacks
 * run.
 */
package ru.calrerel.dbosme.framework.base

interface NetworkAvailableSubscriber {
    fun subscribe(callback: () -> Unit)
    fun unSubscribe(callback: () -> Unit)
}
