package ru.calrerel.dbosme.references.presentation

import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.awaitMessageProcessed
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IReferenceSaveInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * A bank certificate order signed by SMS code; after saving, its processing is polled until it
 * leaves "sent".
 */
class ReferencesSmsViewModel(
    private val organizationId: String,
    private val model: ReferenceAppealModel,
    private val interactor: IReferenceSaveInteractor,
    private val cache: AccountCacheDao,
    private val shaConverter: IShaConverter,
    resourceProvider: ResourceProvider,
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    private var crc: String = emptyString()
    private var otpId: String = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        val account = cache.getAllAccount().first().number
        crc = shaConverter.calculateSha512FromString(
            with(model) {
                listOfNotNull(organizationId, account, topicId, refType, refName, refCount, refStartDate, refEndDate,
                    deliveryMethod, urgency, refAccTypeCode, email, message)
            }.joinToString("|")
        )
        val result = interactor.preSignReference(organizationId, crc)
        otpId = result.otpId
        return result.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        val id = interactor.saveReference(model, otpId, code, crc)
        awaitMessageProcessed { interactor.checkResult(id).processingStatus }
        return SmsSignAction.ShowSignSuccess()
    }
}
