/*
 * Contract for a response that holds one DepositInfo, or null.
 */
package ru.calrerel.dbosme.deposit.api.data

interface DepositInfoModel {

	val depositInfo: DepositInfo?

}
