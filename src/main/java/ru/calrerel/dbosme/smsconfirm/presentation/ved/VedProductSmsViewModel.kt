/*
 * Runs the request through the base SMS-sign flow: the constructor passes null to initialize,
 * preSign stores the OTP id and returns the phone, and sign sends that id with the code. So sign
 * needs an earlier preSign. After signing, the application id that sign returns goes to the
 * repository's result call before success is reported. The hash and the sign call use the same
 * currency string and the same orEmpty fields, so what is hashed matches what is sent.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.ved

import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.repository.IVedProductSmsConfirmRepository
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * A foreign-trade product request confirmed by SMS code. The request's hash goes to presign and,
 * as crc, to sign; the incoming reaction reports the send or the error.
 */
class VedProductSmsViewModel(
    private val preSignData: VedProductPreSignData,
    private val repository: IVedProductSmsConfirmRepository,
    private val organizationStorage: OrganizationStorage,
    shaConverter: IShaConverter,
    private val analyticsSender: IAnalyticsSender,
    private val incomingContact: ReactionIncomingEntity?,
    resourceProvider: ResourceProvider,
    private val reactionInteractor: IReactionInteractor
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * A null list gives empty text, and null entries are dropped: USD, null, EUR becomes USD,EUR.
     */
    private val currency = preSignData.currencies.orEmpty().filterNotNull().joinToString(",")
    private val docHash = with(preSignData) {
        shaConverter.calculateSha3512FromString(
            listOf(organizationStorage.organizationId, fio, phone, email, currencyUSD.toString(), currency)
                .joinToString("|") { it.orEmpty() }
        )
    }
    private var otpId: String = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        val result = repository.preSign(organizationStorage.organizationId, docHash)
        otpId = result.otpId.orEmpty()
        return result.phone.orEmpty()
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // The organization is read at sign time. Without one, the name and INN go as empty text;
        // orgn and orgnip are always sent empty.
        val organization = organizationStorage.currentOrganization
        val applId = repository.sign(
            orgId = organizationStorage.organizationId,
            orgName = organization?.name.orEmpty(),
            orgINN = organization?.inn.orEmpty(),
            orgn = emptyString(),
            orgnip = emptyString(),
            fio = preSignData.fio.orEmpty(),
            phone = preSignData.phone.orEmpty(),
            email = preSignData.email.orEmpty(),
            currencyUSD = preSignData.currencyUSD,
            currency = currency,
            crc = docHash,
            otpId = otpId,
            pwd = code
        )
        // Runs only after sign returns. If sign or this call throws, no reaction is sent and no
        // success is returned.
        repository.result(organizationStorage.organizationId, applId)
        // The send reaction goes out only when an incoming contact was given.
        incomingContact?.let {
            launchWithIgnoreException { reactionInteractor.sendIncomingReaction(it, ReactionType.APPLICATION_SEND) }
        }
        return SmsSignAction.ShowSignSuccess()
    }

    /**
     * Sends the error reaction for the same contact, and nothing when there is none.
     */
    override suspend fun sendErrorIncomingReaction() {
        incomingContact?.let { reactionInteractor.sendIncomingReaction(it, ReactionType.APPLICATION_ERROR) }
    }
}
