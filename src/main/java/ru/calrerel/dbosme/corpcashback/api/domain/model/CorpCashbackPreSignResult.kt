/*
 * Exposes the otpId and phone values that the repository's preSign returns.
 */
package ru.calrerel.dbosme.corpcashback.api.domain.model

interface CorpCashbackPreSignResult {
    val otpId: String
    val phone: String
}
