package ru.calrerel.dbosme.appeal.presentation.dialogs.sms

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IDialogSaveInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * A dialog message (with its files) signed by SMS code; after saving, its processing is polled
 * until it leaves "sent".
 */
class DialogSmsViewModel(
    private val organizationId: String,
    private val appealInfo: AppealAttachFileToPresign,
    private val appealSaveInteractor: IDialogSaveInteractor,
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
            listOfNotNull(organizationId, account, appealInfo.appealType, appealInfo.replyMessageId, appealInfo.message).joinToString("|")
        )
        val result = appealSaveInteractor.preSignDialog(organizationId, crc)
        otpId = result.otpId
        return result.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        val id = appealSaveInteractor.saveDialog(appealInfo, otpId, code, crc)
        awaitMessageProcessed { appealSaveInteractor.checkResult(id).processingStatus }
        return SmsSignAction.ShowSignSuccess()
    }
}

private const val CHECK_TIMEOUT = 25_000L
private const val CHECK_RETRY_DELAY = 2_000L

/** Polls the message status while it is "sent"; anything but "finished" is a sign check error. */
internal suspend fun awaitMessageProcessed(status: suspend () -> String) {
    val last = withTimeoutOrNull(CHECK_TIMEOUT) {
        var current = status()
        while (current.equals("sent", ignoreCase = true)) {
            delay(CHECK_RETRY_DELAY)
            current = status()
        }
        current
    }
    if (!last.equals("finished", ignoreCase = true)) {
        throw BusinessDataException(SmsSignViewModel.DefaultSmsErrorCode.SIGN_CHECK_ERROR.code)
    }
}
