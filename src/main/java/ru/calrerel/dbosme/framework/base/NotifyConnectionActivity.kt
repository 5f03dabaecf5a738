/*
 * Base activity that ties a Koin-provided broadcast object to the system connectivity service and
 * adds a short touch lock. The broadcast is cast to ConnectivityManager.NetworkCallback,
 * registered in onStart and unregistered in onStop. On resume it is asked to
 * showNetworkUnavailableIfNeed, and it stores the callbacks passed to subscribe and unSubscribe.
 * Every user interaction calls extendLifeApp on the job helper. disableTouchEventsForDelay stamps
 * the current elapsed time, and dispatchTouchEvent swallows events for 550 ms after that.
 */
package ru.calrerel.dbosme.framework.base

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.framework.common.INetworkConnectionBroadcast

abstract class NotifyConnectionActivity: AppCompatActivity(), NetworkAvailableSubscriber, TouchEventDisabler  {

    /**
     * Created on first use with this activity as its Koin parameter. The casts at register and
     * unregister require the bound implementation to extend NetworkCallback, or they throw
     * ClassCastException.
     */
    private val networkConnectionBroadcast: INetworkConnectionBroadcast by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        getKoin().get<INetworkConnectionBroadcast> { parametersOf(this) }
    }

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Elapsed-realtime stamp of the last disable call; it starts at 0.
     */
    private var touchDisableTime: Long = 0

    /**
     * Resolved while the instance is constructed, before onCreate, so Koin must already be
     * started.
     */
    val appJobHelper: IAppJobHelper = getKoin().get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onStart runs after onCreate, so register finds this manager set.
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onResume() {
        super.onResume()
        networkConnectionBroadcast?.showNetworkUnavailableIfNeed()
    }

    override fun onStart() {
        super.onStart()
        register()
    }

    override fun onStop() {
        super.onStop()
        connectivityManager?.unregisterNetworkCallback(
            networkConnectionBroadcast as ConnectivityManager.NetworkCallback
        )
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        appJobHelper.extendLifeApp()
    }

    override fun subscribe(callback: () -> Unit) {
        networkConnectionBroadcast.addCallback(callback)
    }

    override fun unSubscribe(callback: () -> Unit) {
        networkConnectionBroadcast.removeCallback(callback)
    }


    override fun disableTouchEventsForDelay() {
        touchDisableTime = SystemClock.elapsedRealtime()
    }

    /**
     * Example: after a disable at 10,000 ms, a touch at 10,550 is still blocked because 550 ≤ 550,
     * and a touch at 10,551 passes.
     */
    override val isTouchDisabled: Boolean
        get() = SystemClock.elapsedRealtime() - touchDisableTime <= TOUCH_DISABLE_DELAY

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (isTouchDisabled) {
            // Returning true marks the event as consumed, so no view receives it.
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * A default NetworkRequest.Builder is used; this registration pairs with the unregister in
     * onStop.
     */
    private fun register() {
        val builder = NetworkRequest.Builder()
        connectivityManager?.registerNetworkCallback(
            builder.build(),
            networkConnectionBroadcast as ConnectivityManager.NetworkCallback
        )
    }

    companion object {
        private const val TOUCH_DISABLE_DELAY = 550L
    }
}
