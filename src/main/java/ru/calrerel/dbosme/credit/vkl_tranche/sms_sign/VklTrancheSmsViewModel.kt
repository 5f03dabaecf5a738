/*
 * Drives the base SMS-sign flow for a single tranche held in VklTrancheSmsModel. preSign hashes
 * the model's fields with SHA-512 and returns the interactor's pre-sign result. sign saves the
 * same fields with the entered code, so the checksum and the saved request describe the same
 * values.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign

import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * SMS signing of a tranche request: pre-sign with the request's checksum, then save with the code.
 */
class VklTrancheSmsViewModel(
    resourceProvider: ResourceProvider,
    private val data: VklTrancheSmsModel,
    private val interactor: EntityCreditInteractor,
    private val shaConverter: IShaConverter,
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    init {
        // Runs the base initialisation as soon as the view model is constructed.
        initialize(null)
    }

    override suspend fun preSign(): String {
        // The fields are joined with "|" in this fixed order; orgId "1", contractId "2",
        // contractIbsoId "3", contractNum "4", term "6" and amount "100" give "1|2|3|4|6|100".
        // Reordering them changes the hash.
        val crc = shaConverter.calculateSha512FromString(
            with(data) { listOf(orgId, contractId, contractIbsoId, contractNum, term, amount) }.joinToString("|")
        )
        // The same checksum is passed as both arguments.
        return interactor.preSighTranche(crc, crc)
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // term and amount are converted to Int and Long only at this point; if the conversion or
        // the save throws, no success action is returned.
        interactor.saveTranche(data.contractId, data.contractIbsoId, data.contractNum, data.term.toInt(), data.amount.toLong(), code)
        return SmsSignAction.ShowSignSuccess()
    }
}
