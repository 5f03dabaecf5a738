/*
 * Singleton contract for Boolean update results under one fixed key.
 */
package ru.calrerel.dbosme.navigation

object UpdateContract : ResultContract<Boolean>("base.update.result.key")
