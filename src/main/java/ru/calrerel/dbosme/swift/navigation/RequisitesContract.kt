/*
 * Declares a result contract typed to Sender, identified by a fixed key string.
 */
package ru.calrerel.dbosme.swift.navigation

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.swift.presentation.model.Sender

object RequisitesContract : ResultContract<Sender>("swift.sender.requisites.result.key")
