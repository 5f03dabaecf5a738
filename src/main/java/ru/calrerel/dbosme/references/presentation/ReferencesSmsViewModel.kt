package ru.calrerel.dbosme.references.presentation

import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.MessageSmsViewModel
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IReferenceSaveInteractor

/**
 * A bank certificate order signed by SMS code; after saving, its processing is polled until it
 * leaves "sent".
 */
class ReferencesSmsViewModel(
    organizationId: String,
    model: ReferenceAppealModel,
    interactor: IReferenceSaveInteractor,
    cache: AccountCacheDao,
    shaConverter: IShaConverter,
    resourceProvider: ResourceProvider,
) : MessageSmsViewModel(
    organizationId, cache, shaConverter, resourceProvider,
    hashedFields = {
        with(model) { listOf(topicId, refType, refName, refCount, refStartDate, refEndDate, deliveryMethod, urgency, refAccTypeCode, email, message) }
    },
    preSignBy = interactor::preSignReference,
    save = { otpId, code, crc -> interactor.saveReference(model, otpId, code, crc) },
    status = { interactor.checkResult(it).processingStatus },
)
