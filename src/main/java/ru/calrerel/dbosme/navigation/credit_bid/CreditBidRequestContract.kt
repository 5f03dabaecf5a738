/*
 * Declares a result contract with value type Any under a fixed string key.
 */
package ru.calrerel.dbosme.navigation.credit_bid

import ru.calrerel.dbosme.navigation.ResultContract

object CreditBidRequestContract : ResultContract<Any>("credit.bid.result.key")
