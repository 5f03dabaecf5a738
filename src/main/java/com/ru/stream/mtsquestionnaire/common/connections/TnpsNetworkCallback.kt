/*
 * Network callback that notifies subscribers through the delegate each time a network becomes
 * available, while loss is only logged. Listeners therefore run on the thread ConnectivityManager
 * uses for callbacks.
 */
package com.ru.stream.mtsquestionnaire.common.connections

import android.net.ConnectivityManager
import android.net.Network
import com.ru.stream.mtsquestionnaire.common.TnpsLogger

internal class TnpsNetworkCallback(private val delegate: NotifySubscribers, private val logger: TnpsLogger?): ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        logger?.logInfo("onAvailable ${Thread.currentThread()}")
        delegate.notifySubscribers()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        logger?.logInfo("onLost ${Thread.currentThread()}")
    }

}
