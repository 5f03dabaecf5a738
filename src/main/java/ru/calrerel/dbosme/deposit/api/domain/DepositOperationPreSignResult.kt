/*
 * Presign outcome; otpId is the value that transferSign and closeSign take as otpId.
 */
package ru.calrerel.dbosme.deposit.api.domain

interface DepositOperationPreSignResult {
    val otpId: String
    val phone: String
}
