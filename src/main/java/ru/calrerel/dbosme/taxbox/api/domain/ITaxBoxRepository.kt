/*
 * Data-layer contract for tax box status and info, and for two-step signing. preSign takes a
 * method and a document hash and returns an otpId and a phone. sign takes an otpId, user info,
 * password and crc, and may return null.
 */
package ru.calrerel.dbosme.taxbox.api.domain

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxInfo
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxPreSignResult
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignUserInfo

interface ITaxBoxRepository {

    suspend fun getTaxBoxStatus(): String?
    suspend fun getTaxBoxInfo(): TaxBoxInfo

    suspend fun preSign(method: TaxBoxMethodType, docHash: String): TaxBoxPreSignResult
    suspend fun sign(taxBoxUserInfo: TaxBoxSignUserInfo, method: TaxBoxMethodType, otpId: String, pwd: String, crc: String): String?
}
