/*
 * The signatures chain a flow: autofillPreSign turns a docHash into a result carrying otpId and
 * phone, and autofillSign takes that otpId plus code, crc, svc and TaxBoxAutofillStatusData and
 * returns ids. checkStatusResult takes those ids. getStatusAutofill is declared non-null.
 */
package ru.calrerel.dbosme.taxboxautofill.api.domain

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxAutofillStatusResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillPreSignResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatusData

interface ITaxBoxAutofillRepository {
    suspend fun getStatusAutofill(accMb: String): TaxBoxAutofillStatus

    suspend fun autofillPreSign(docHash: String): TaxBoxAutofillPreSignResult

    suspend fun autofillSign(
        code: String,
        otpId: String,
        crc: String,
        svc: String,
        taxBoxAutofillStatus: TaxBoxAutofillStatusData,
    ): List<String>

    suspend fun checkStatusResult(statusChangeIds: List<String>): TaxBoxAutofillStatusResult
}
