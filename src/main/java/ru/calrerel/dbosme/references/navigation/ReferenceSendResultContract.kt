/*
 * Result contract identified by its string key, with an Any payload so any value may be passed.
 */
package ru.calrerel.dbosme.references.navigation

import ru.calrerel.dbosme.navigation.ResultContract

object ReferenceSendResultContract : ResultContract<Any>("reference.send.result.key")
