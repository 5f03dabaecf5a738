/*
 * Loads a configuration once through the repository and passes it to action, guarded by a
 * three-value state. Requests are posted to handler and start a fetch only in NOTRECEIVED.
 * fetchConfig sets INPROGRESS, success posts a switch to RECEIVED plus the action call, and most
 * errors return to NOTRECEIVED so that a later requestConfig retries. NotConnected instead keeps
 * INPROGRESS and registers a listener that fetches again once a network is obtained.
 */
package com.ru.stream.mtsquestionnaire.domain.manager.config

import android.os.Handler
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.common.connections.NetworkObserver
import com.ru.stream.mtsquestionnaire.common.connections.ObtainNetworkListener
import com.ru.stream.mtsquestionnaire.domain.entity.ConfigEntity
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError
import com.ru.stream.mtsquestionnaire.domain.manager.config.State.INPROGRESS
import com.ru.stream.mtsquestionnaire.domain.manager.config.State.NOTRECEIVED
import com.ru.stream.mtsquestionnaire.domain.manager.config.State.RECEIVED
import com.ru.stream.mtsquestionnaire.domain.repository.Repository

internal class ConfigManagerImpl constructor(
    private val connectionChecker: NetworkObserver,
    private val repository: Repository,
    private var handler: Handler,
    private val logger: TnpsLogger?,
    var action: (config: ConfigEntity) -> Unit
) : ConfigManager {

    private var state = NOTRECEIVED

    private val obtainNetworkListener = object : ObtainNetworkListener {
        override val autoRemove = true
        override fun onObtain() {
            handler.post {
                // The reset is needed because NotConnected left the state INPROGRESS, which
                // requestConfig would ignore.
                state = NOTRECEIVED
                requestConfig()
            }
        }
    }

    override fun requestConfig() {
        handler.post {
            logger?.logInfo("Request config: currentState -> $state")
            when (state) {
                // Calls made while INPROGRESS or RECEIVED are ignored, so three quick calls lead
                // to one repository request.
                NOTRECEIVED -> fetchConfig()
                else -> Unit
            }
        }
    }

    private fun fetchConfig() {
        state = INPROGRESS
        repository.getConfig(
            doOnSuccess = ::onConfigReceived,
            doOnError = ::handleError
        )
    }

    private fun handleError(e: TnpsError) {
        logger?.logError(Exception(e))
        when (e) {
            is TnpsError.NotConnected -> connectionChecker.addObtainNetworkListener(obtainNetworkListener)
            is TnpsError.ParserError,
            is TnpsError.EmptyAppData,
            is TnpsError.Unknown,
            is TnpsError.UnknownHost,
            is TnpsError.Timeout -> state = NOTRECEIVED
        }
    }

    private fun onConfigReceived(config: ConfigEntity) {
        handler.post {
            logger?.logInfo("Tnps config -> $config")
            state = RECEIVED
            action.invoke(config)
        }
    }
}
