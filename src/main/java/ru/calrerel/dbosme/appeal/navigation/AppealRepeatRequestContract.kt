/*
 * Singleton result contract for an untyped payload, with a fixed key.
 */
package ru.calrerel.dbosme.appeal.navigation

import ru.calrerel.dbosme.navigation.ResultContract

internal object AppealRepeatRequestContract : ResultContract<Any>(key = "appeal.repeat.request.key")
