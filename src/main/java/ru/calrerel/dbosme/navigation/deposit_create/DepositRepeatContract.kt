/*
 * Untyped result contract that signals the SMS screen to repeat its request.
 */
package ru.calrerel.dbosme.navigation.deposit_create

import ru.calrerel.dbosme.navigation.ResultContract

object DepositRepeatContract : ResultContract<Any>("deposit.create.repeat.key")
