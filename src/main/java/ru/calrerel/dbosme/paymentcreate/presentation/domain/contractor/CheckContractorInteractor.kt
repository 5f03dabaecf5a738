/*
 * Polls the server for a contractor's rating by INN and hands the final result to a callback.
 * While the status is PROCESSING, it waits 10 seconds and asks again by calling itself. A shared
 * attempt counter limits this to six requests per check: 5, 4, … 0 after the sixth, then
 * NoCheckAttemptsContractorException. The counter is reset to its default on success, on the limit
 * being hit and on any error. A second method downloads the contractor's PDF report and saves it
 * to a file.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.domain.contractor

import java.io.File
import java.util.Locale

import kotlinx.coroutines.delay

import ru.calrerel.dbosme.core.storage.FileSaver
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.data.request.ContractorCheckRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.ContractorRatingResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckContractorInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.exceptions.NoCheckAttemptsContractorException

class CheckContractorInteractor(
    private val mainAPI: PaymentApi,
    private val organizationStorage: OrganizationStorage,
    private val checkContractorRetrofitApi: PaymentApi,
    private val fileSaver: FileSaver
) : ICheckContractorInteractor {

    /**
     * Attempts left for the check in progress; it is a field, so it carries across the recursive
     * retries.
     */
    private var countCheckingTry = DEFAULT_COUNT_CHECKING_CONTRACTOR_TRY

    companion object {
        private const val DEFAULT_COUNT_CHECKING_CONTRACTOR_TRY = 6
    }

    private suspend fun repeatAfterTimer(
        timerValue: Long,
        innContractor: String,
        callbackCompleted: ((ContractorRatingResponse) -> Unit)
    ) {
        // Reached only after a PROCESSING reply, so the sixth PROCESSING reply (counter now 0)
        // ends polling without a seventh request.
        if (countCheckingTry == 0) {
            countCheckingTry = DEFAULT_COUNT_CHECKING_CONTRACTOR_TRY
            throw NoCheckAttemptsContractorException()
        } else {
            delay(timerValue)
            checkContractorProcess(innContractor, callbackCompleted)
        }
    }

    override suspend fun checkContractorProcess(
        innContractor: String,
        callbackCompleted: ((ContractorRatingResponse) -> Unit)
    ) {
        // These two exact INN values skip the network and report NODATA at once; the counter is
        // not touched.
        if (innContractor == "0" || innContractor == "000000000000") {
            callbackCompleted.invoke(ContractorRatingResponse("NODATA"))
            return
        }
        // Decremented before each request, so the first call leaves 5.
        countCheckingTry--
        return try {
            ContractorCheckRequest(organizationStorage.organizationId, innContractor)
                .let { mainAPI.checkContractorAsync(request = it) }
                .contractorRatingResponse
                .let {
                    // The status is compared case-insensitively; any status other than PROCESSING
                    // counts as final.
                    if (it.status.uppercase(Locale.getDefault()) != "PROCESSING") {
                        countCheckingTry = DEFAULT_COUNT_CHECKING_CONTRACTOR_TRY
                        callbackCompleted.invoke(it)
                    } else {
                        // The retry runs inside this try, so errors from later attempts, including
                        // the limit exception, also pass through the catch below.
                        repeatAfterTimer(
                            10000L,
                            innContractor,
                            callbackCompleted
                        )
                    }
                }
        } catch (e: Throwable) {
            // Resets the counter so a failed check does not shorten the next one, then rethrows
            // unchanged.
            countCheckingTry = DEFAULT_COUNT_CHECKING_CONTRACTOR_TRY
            throw e
        }
    }

    /**
     * Uses the second PaymentApi instance, and writes the response body's input stream to the
     * given file via FileSaver.
     */
    override suspend fun loadDetails(innContractor: String, file: File) {
        checkContractorRetrofitApi.getReportPdfAsync(request = 
            ContractorCheckRequest(
                organizationStorage.organizationId,
                innContractor
            )
        ).run { fileSaver.saveFileToStorage(this.source().inputStream(), file) }
    }
}
