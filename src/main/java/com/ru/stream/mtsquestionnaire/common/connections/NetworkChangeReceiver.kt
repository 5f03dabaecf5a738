/*
 * Broadcast receiver that, on each broadcast, checks the active network and notifies subscribers
 * through the delegate only when that network is connected. When there is no active network, the
 * broadcast is logged as a lost connection and nothing else happens.
 */
package com.ru.stream.mtsquestionnaire.common.connections

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.ru.stream.mtsquestionnaire.common.TnpsLogger

internal class NetworkChangeReceiver(private val delegate: NotifySubscribers, private val logger: TnpsLogger?): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or a non-ConnectivityManager service leaves connMgr null, which is then
        // handled like a lost connection.
        val connMgr = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        logger?.logInfo("NetworkInfo -> ${networkInfo}, type -> ${networkInfo?.typeName} ${Thread.currentThread()}")
        if (networkInfo == null){
            logger?.logInfo("Lost connection ${Thread.currentThread()}")
            return
        }
        logger?.logInfo("isConnectedOrConnecting = ${networkInfo.isConnected} ${Thread.currentThread()}")
        if (networkInfo.isConnected) {
            delegate.notifySubscribers()
        }
    }
}
