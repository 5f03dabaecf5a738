/*
 * Declares a ResultContract of Boolean built with the string bill.result.key.
 */
package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.navigation.ResultContract

object BillResultContract : ResultContract<Boolean>("bill.result.key")
