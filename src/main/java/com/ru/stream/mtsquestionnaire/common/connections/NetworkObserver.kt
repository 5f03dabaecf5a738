/*
 * Contract for starting and stopping network observation and managing listeners notified on
 * connection.
 */
package com.ru.stream.mtsquestionnaire.common.connections

interface NetworkObserver {
    fun addObtainNetworkListener(listener: ObtainNetworkListener)
    fun removeObtainNetworkListener(listener: ObtainNetworkListener)
    fun startObserving()
    fun stopObserving()
}
