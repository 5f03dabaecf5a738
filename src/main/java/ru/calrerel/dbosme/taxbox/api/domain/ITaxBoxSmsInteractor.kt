/*
 * Contract for SMS signing of tax box data. preSign yields an otpId and a phone, and sign takes
 * the entered code, an otpId, a crc and the sign data.
 */
package ru.calrerel.dbosme.taxbox.api.domain

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxPreSignResult
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData

interface ITaxBoxSmsInteractor {

    suspend fun preSign(crc: String, taxBoxSignData: TaxBoxSignData): TaxBoxPreSignResult
    suspend fun sign(code: String, otpId: String, crc: String, taxBoxSignData: TaxBoxSignData)
}
