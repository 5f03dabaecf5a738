package ru.calrerel.dbosme.di.broadcast

import androidx.appcompat.app.AppCompatActivity
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.broadcast.NetworkConnectionBroadcast
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.framework.common.INetworkConnectionBroadcast

/**
 * Named переменная для [ControlledRunner] [NetworkConnectionBroadcast]
 */
const val NETWORK_BROADCAST_CONTROLLED_RUNNER = "network.broadcast.controlled.runner"

/**
 * Модуль для создания и регистрации зависимостей для работы с широковещательными сообщениями
 * сети
 */
val networkBroadcastModule = module {

    // Предоставит объект для работы с широковещательными сообщениями сети
    factory<INetworkConnectionBroadcast> { (activity: AppCompatActivity) ->
        NetworkConnectionBroadcast(
            activity = activity,
            appCoroutineScope = get(named("app.coroutine.scope")),
            controlledRunner = get(named(NETWORK_BROADCAST_CONTROLLED_RUNNER))
        )
    }

    // Зависимость для управления запусками корутин
    single(named(NETWORK_BROADCAST_CONTROLLED_RUNNER)) {
        // Registered as single, so every NetworkConnectionBroadcast from the factory above shares
        // this one runner, across all activities. The qualifier here must match the named lookup
        // in that factory, or resolution fails.
        ControlledRunner<Unit>()
    }

}
