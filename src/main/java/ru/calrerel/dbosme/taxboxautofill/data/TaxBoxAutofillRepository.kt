/*
 * Implements ITaxBoxAutofillRepository on top of TaxBoxAutofillApi. It adds the organizationId
 * given at construction to every request, so callers pass only the values specific to each step.
 * Each method builds its request, awaits one API call and returns either the whole response or one
 * field of it.
 */
package ru.calrerel.dbosme.taxboxautofill.data

import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxAutofillStatusResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.ITaxBoxAutofillRepository
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillPreSignResult
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatus
import ru.calrerel.dbosme.taxboxautofill.api.domain.model.TaxBoxAutofillStatusData
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillPreSignRequest
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillResultRequest
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillSignRequest

internal class TaxBoxAutofillRepository(
    private val api: TaxBoxAutofillApi,
    private val organizationId: String
) : ITaxBoxAutofillRepository {

    override suspend fun autofillPreSign(docHash: String): TaxBoxAutofillPreSignResult {
        val request = AutofillPreSignRequest(
            orgId = organizationId,
            docHash = docHash
        )
        // Only the presignrequest part of the response is passed on.
        return api.autofillPreSign(request = request).presignrequest
    }

    override suspend fun autofillSign(
        code: String,
        otpId: String,
        crc: String,
        svc: String,
        taxBoxAutofillStatus: TaxBoxAutofillStatusData
    ): List<String> {
        // orgId is sent as a number here, while the other requests send it as a string; toLong
        // throws NumberFormatException if organizationId is not numeric. The account, percent and
        // RKO accounts come from the status data the caller supplies.
        val request = AutofillSignRequest(
            orgId = organizationId.toLong(),
            svcCode = svc,
            mbaccount = taxBoxAutofillStatus.accMb,
            percent = taxBoxAutofillStatus.percent,
            crc = crc,
            rkoaccounts = taxBoxAutofillStatus.rkoAcc,
            otpId = otpId,
            pwd = code
        )
        // Returns only the ids from signResult, a list of the same type that checkStatusResult
        // accepts.
        return api.autofillSign(request = request).signResult.id
    }

    override suspend fun checkStatusResult(statusChangeId: List<String>): TaxBoxAutofillStatusResult {
        val request = AutofillResultRequest(
            orgId = organizationId,
            autofillChangeId = statusChangeId
        )
        // The response object is returned as it is, so AutofillResultResponse must be a
        // TaxBoxAutofillStatusResult.
        return api.autofillResult(request = request)
    }

    override suspend fun getStatusAutofill(accMb: String): TaxBoxAutofillStatus {
        return api.getStatusAutofill(
            orgId = organizationId,
            accMb = accMb
        )
    }
}
