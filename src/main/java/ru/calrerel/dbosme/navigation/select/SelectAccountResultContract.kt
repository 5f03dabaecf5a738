/*
 * Declares the key under which a selected account's Int is passed back.
 */
package ru.calrerel.dbosme.navigation.select

import ru.calrerel.dbosme.navigation.ResultContract

object SelectAccountResultContract : ResultContract<Int>("select.result.account.key")
