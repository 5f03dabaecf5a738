/*
 * Bridges a SingleLiveEvent into Compose by observing it with the current lifecycle owner and
 * passing each emitted value to the callback.
 */
package ru.calrerel.dbosme.framework.compose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import ru.calrerel.dbosme.core.common.SingleLiveEvent

@Composable
fun <T> observeEvent(event: SingleLiveEvent<T>, onNewEvent: (T) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(event, lifecycleOwner) {
        val observer = Observer<T> { onNewEvent(it) }
        event.observe(lifecycleOwner, observer)
        // This runs when the effect leaves composition or its keys change, so old observers do not
        // pile up.
        onDispose {
            event.removeObserver(observer)
        }
    }
}
