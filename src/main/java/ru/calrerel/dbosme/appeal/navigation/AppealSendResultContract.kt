/*
 * Singleton result contract that carries a ScreenResultModel and has its own fixed string key.
 */
package ru.calrerel.dbosme.appeal.navigation

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

internal object AppealSendResultContract : ResultContract<ScreenResultModel>(key = "appeal.send.result.key")
