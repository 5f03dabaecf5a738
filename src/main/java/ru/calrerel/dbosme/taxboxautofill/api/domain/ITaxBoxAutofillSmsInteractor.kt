/*
 * Mirrors the repository's pre-sign, sign and check steps under shorter names. preSign yields
 * otpId and phone, sign needs that otpId and returns a list of ids, and checkResult takes those
 * ids.
 */
package ru.calrerel.dbosme.taxboxautofill.api.domain

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxAutofillStatusResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillPreSignResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatusData

interface ITaxBoxAutofillSmsInteractor {
    suspend fun preSign(docHash: String): TaxBoxAutofillPreSignResult

    suspend fun sign(
        code: String,
        otpId: String,
        crc: String,
        svc: String,
        taxBoxAutofillStatus: TaxBoxAutofillStatusData,
    ): List<String>

    suspend fun checkResult(ids: List<String>): TaxBoxAutofillStatusResult
}
