/*
 * Watches for networks with internet capability through a ConnectivityManager callback and
 * notifies registered listeners when one becomes available. Listeners sit in a copy-on-write list,
 * and those marked autoRemove are dropped after their first notification. startObserving and
 * stopObserving register and unregister one callback, paired through the observing flag.
 */
package com.ru.stream.mtsquestionnaire.common.connections

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import java.util.concurrent.CopyOnWriteArrayList

internal class ConnectionChecker(private val context: Context, private val logger: TnpsLogger?) : NetworkObserver {
    private lateinit var networkListener: NetworkChangeReceiver
    /**
     * Iteration works on a snapshot, so removing a listener inside notifySubscribers does not
     * break the loop, and listeners can be added from other threads.
     */
    private val subscribers = CopyOnWriteArrayList<ObtainNetworkListener>()
    private lateinit var networkCallback: TnpsNetworkCallback
    /**
     * Keeps unregisterNetworkCallback from being called for a callback that is not registered,
     * which Android rejects with an exception.
     */
    private var observing = false
    private lateinit var request: NetworkRequest
    private val conn: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val delegate = object : NotifySubscribers {
        override fun notifySubscribers() {
            subscribers.forEach {
                it.onObtain()
                // A one-shot listener, e.g. one waiting for the next connection, is notified once
                // and then removed.
                if (it.autoRemove){
                    subscribers.remove(it)
                }
            }
        }
    }

    override fun addObtainNetworkListener(listener: ObtainNetworkListener) {
        subscribers.add(listener)
    }

    override fun removeObtainNetworkListener(listener: ObtainNetworkListener) {
        subscribers.remove(listener)
    }

    /**
     * A call while already observing does nothing, so only one callback is registered at a time.
     * stopObserving does nothing when no callback is registered.
     */
    override fun startObserving() {
        if (observing) return
        // A fresh callback per start means stopObserving unregisters exactly the one registered
        // last.
        networkCallback = TnpsNetworkCallback(delegate, logger)
        request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

        conn.registerNetworkCallback(request, networkCallback)
        observing = true
    }

    override fun stopObserving() {
        if (!observing) return
        conn.unregisterNetworkCallback(networkCallback)
        observing = false
    }

}
