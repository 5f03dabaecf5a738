/*
 * Tracks network connectivity for an activity and shows it an unavailable or available notice. An
 * outage is recorded through showNetworkUnavailableIfNeed or onLost, and only when no connected
 * active network remains; both set connectionIsTorn. A later onAvailable acts only while that flag
 * is set: it runs the registered callbacks, clears the flag and shows the available notice. Every
 * reaction is launched on the main dispatcher and handed to the shared controlledRunner.
 */
package ru.calrerel.dbosme.broadcast

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.framework.common.INetworkConnectionBroadcast
import ru.calrerel.dbosme.framework.utils.showNetworkAvailable
import ru.calrerel.dbosme.framework.utils.showNetworkUnavailable

class NetworkConnectionBroadcast(
    val activity: AppCompatActivity,
    private val appCoroutineScope: CoroutineScope,
    private val controlledRunner: ControlledRunner<Unit>
) : ConnectivityManager.NetworkCallback(), INetworkConnectionBroadcast {

    private var connectionIsTorn = false
    private var hasObserveEvent = false

    override fun showNetworkUnavailableIfNeed() {
        if (isNotNetworkConnected())
            launchCoroutineWithRunner {
                hasObserveEvent = true
                connectionIsTorn = true
                activity.showNetworkUnavailable()
            }
    }

    /**
     * A null active network counts the same as one that is not connected.
     */
    private fun isNotNetworkConnected(): Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork == null || !activeNetwork.isConnected
    }

    /**
     * Dispatchers.Main.immediate keeps the activity's UI calls and the callback list on the main
     * thread.
     */
    private fun launchCoroutineWithRunner(block: suspend CoroutineScope.() -> Unit) {
        appCoroutineScope.launch(Dispatchers.Main.immediate) {
            controlledRunner.cancelPreviousThenRun { block() }
        }
    }

    var onAvailableCallbacks: ArrayList<() -> Unit> = arrayListOf()

    override fun addCallback(callback: () -> Unit) {
        onAvailableCallbacks.add(callback)
    }

    override fun removeCallback(callback: () -> Unit) {
        onAvailableCallbacks.remove(callback)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        launchCoroutineWithRunner {
            // With no outage recorded there is nothing to restore, so no callbacks run and no
            // notice is shown.
            if (!connectionIsTorn) return@launchCoroutineWithRunner
            delay(500)
            onAvailableCallbacks.forEach {
                it()
            }
            connectionIsTorn = false
            activity.showNetworkAvailable()
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // The active network is checked again first, so losing one network while another stays
        // connected shows nothing.
        if (isNotNetworkConnected())
            launchCoroutineWithRunner {
                activity.showNetworkUnavailable()
                connectionIsTorn = true
            }
    }

}
