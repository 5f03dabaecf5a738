/*
 * Boolean result contract that DepositResultNavigator fills with true after a successful deposit.
 */
package ru.calrerel.dbosme.navigation.deposit_create

import ru.calrerel.dbosme.navigation.ResultContract

object DepositCreateContract : ResultContract<Boolean>("deposit.create.success.key")
