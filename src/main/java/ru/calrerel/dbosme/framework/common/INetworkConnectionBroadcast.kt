/*
 * Contract for adding and removing no-argument callbacks and showing a network-unavailable notice.
 */
package ru.calrerel.dbosme.framework.common

interface INetworkConnectionBroadcast {

    fun addCallback(callback: () -> Unit)

    fun removeCallback(callback: () -> Unit)

    fun showNetworkUnavailableIfNeed()
}
