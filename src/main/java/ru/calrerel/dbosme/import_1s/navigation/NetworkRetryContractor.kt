/*
 * Result contract under a fixed key, carrying a payload of any type.
 */
package ru.calrerel.dbosme.import_1s.navigation

import ru.calrerel.dbosme.navigation.ResultContract

object NetworkRetryContractor : ResultContract<Any>("network.retry.key")
