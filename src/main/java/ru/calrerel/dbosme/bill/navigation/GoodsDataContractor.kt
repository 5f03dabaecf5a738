/*
 * Declares a ResultContract of GoodsDataContractorParams built with the string
 * goods.detail.data.key.
 */
package ru.calrerel.dbosme.bill.navigation

import ru.calrerel.dbosme.navigation.ResultContract

object GoodsDataContractor : ResultContract<GoodsDataContractorParams>("goods.detail.data.key")
