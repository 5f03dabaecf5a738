/*
 * Exposes the SMS-confirmed autofill steps as one-line delegations to the repository: preSign
 * sends a document hash, sign sends the entered code with an otpId and more parameters, and
 * checkResult asks for a status by ids.
 */
package ru.calrerel.dbosme.taxboxautofill.domain

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxAutofillStatusResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillRepository
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillSmsInteractor
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillPreSignResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatusData

class TaxBoxAutofillSmsInteractor(
    private val repository: ITaxBoxAutofillRepository
) : ITaxBoxAutofillSmsInteractor {
    override suspend fun checkResult(ids: List<String>): TaxBoxAutofillStatusResult = repository.checkStatusResult(ids)

    override suspend fun preSign(docHash: String): TaxBoxAutofillPreSignResult = repository.autofillPreSign(docHash)

    /**
     * The arguments go to autofillSign in the order declared here, and its list of strings comes
     * back unchanged.
     */
    override suspend fun sign(
        code: String,
        otpId: String,
        crc: String,
        svc: String,
        taxBoxAutofillStatus: TaxBoxAutofillStatusData
    ) : List<String>  = repository.autofillSign(code, otpId, crc, svc, taxBoxAutofillStatus)
}
