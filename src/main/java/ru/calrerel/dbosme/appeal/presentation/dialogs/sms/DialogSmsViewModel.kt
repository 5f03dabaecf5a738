/*
 * Signs a message to the bank by SMS code. DialogSmsViewModel gives MessageSmsViewModel the
 * dialog's own pieces: the fields to hash, the dialog pre-sign and save calls, and a status reader
 * that takes processingStatus from checkResult. MessageSmsViewModel runs the sequence: preSign
 * hashes and requests a code, then sign saves with that code and polls the status. preSign must
 * run before sign, because it sets the crc and otpId that sign sends.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs.sms

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignModelResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.IDialogSaveInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * A dialog message (with its files) signed by SMS code; after saving, its processing is polled
 * until it leaves "sent".
 */
class DialogSmsViewModel(
    organizationId: String,
    appealInfo: AppealAttachFileToPresign,
    appealSaveInteractor: IDialogSaveInteractor,
    cache: AccountCacheDao,
    shaConverter: IShaConverter,
    resourceProvider: ResourceProvider,
) : MessageSmsViewModel(
    organizationId, cache, shaConverter, resourceProvider,
    hashedFields = { with(appealInfo) { listOf(appealType, replyMessageId, message) } },
    preSignBy = appealSaveInteractor::preSignDialog,
    save = { otpId, code, crc -> appealSaveInteractor.saveDialog(appealInfo, otpId, code, crc) },
    status = { appealSaveInteractor.checkResult(it).processingStatus },
)

/**
 * The total time allowed for polling. With instant replies and the 2 s delay, the status is read
 * at 0, 2, and so on up to 24 s, which is 13 reads, before the timeout ends the wait.
 */
private const val CHECK_TIMEOUT = 25_000L
/**
 * The pause between two status reads while the message is still sent.
 */
private const val CHECK_RETRY_DELAY = 2_000L

/**
 * A message to the bank signed by SMS code: the company, its first account and [hashedFields] are
 * hashed for presign; after saving, its [status] is polled while it is "sent", and anything but
 * "finished" is a sign check error.
 */
abstract class MessageSmsViewModel(
    private val organizationId: String,
    private val cache: AccountCacheDao,
    private val shaConverter: IShaConverter,
    resourceProvider: ResourceProvider,
    private val hashedFields: () -> List<String?>,
    private val preSignBy: suspend (organizationId: String, crc: String) -> AppealPreSignModelResponse,
    private val save: suspend (otpId: String, code: String, crc: String) -> String,
    private val status: suspend (id: String) -> String,
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * Set by preSign and reused by sign, so the saved message carries the same hash that was
     * pre-signed.
     */
    private var crc: String = emptyString()
    /**
     * Set by preSign from its response and sent with the code in sign.
     */
    private var otpId: String = emptyString()

    /**
     * Runs after crc and otpId are initialized, since they are declared above this block.
     */
    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        // Only the first cached account goes into the hash; first() throws if getAllAccount()
        // yields nothing.
        val account = cache.getAllAccount().first().number
        // Null fields are dropped, not left as empty slots. For example, organization A, account B
        // and fields T, null, hi are joined as A|B|T|hi and hashed with SHA-512.
        crc = shaConverter.calculateSha512FromString(listOfNotNull(organizationId, account, *hashedFields().toTypedArray()).joinToString("|"))
        // hashedFields is called on every preSign, so it reflects the values current at that time.
        val result = preSignBy(organizationId, crc)
        otpId = result.otpId
        return result.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // The id that save returns is the one whose status is polled.
        val id = save(otpId, code, crc)
        val last = withTimeoutOrNull(CHECK_TIMEOUT) {
            var current = status(id)
            // Any status other than sent, compared without regard to case, ends the loop,
            // including error statuses.
            while (current.equals("sent", ignoreCase = true)) {
                delay(CHECK_RETRY_DELAY)
                current = status(id)
            }
            current
        }
        // A null result from a timeout is not equal to finished, so it throws too. FINISHED
        // passes; any other final status such as rejected throws the sign check error.
        if (!last.equals("finished", ignoreCase = true)) {
            throw BusinessDataException(DefaultSmsErrorCode.SIGN_CHECK_ERROR.code)
        }
        return SmsSignAction.ShowSignSuccess()
    }
}
