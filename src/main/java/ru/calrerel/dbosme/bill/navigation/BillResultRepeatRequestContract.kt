/*
 * Declares a ResultContract of Any built with the string bill.repeat.request.key.
 */
package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.navigation.ResultContract

object BillResultRepeatRequestContract : ResultContract<Any>("bill.repeat.request.key")
