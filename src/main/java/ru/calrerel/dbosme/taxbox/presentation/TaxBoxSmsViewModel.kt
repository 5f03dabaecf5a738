/*
 * Runs the SMS confirmation step for signing taxbox data by supplying SmsSignViewModel with its
 * preSign, sign and error-reaction steps. preSign must run before sign: it creates a random crc,
 * stores it with the otpId the interactor returns, and gives back the phone. sign then sends the
 * entered code with that otpId and crc, and on success launches an APPLICATION_SEND reaction.
 */
package ru.calrerel.dbosme.taxbox.presentation

import java.util.UUID
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxSmsInteractor
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData

class TaxBoxSmsViewModel(
    private val interactor: ITaxBoxSmsInteractor,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
    private val taxBoxSignData: TaxBoxSignData,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * Both stay empty until preSign completes; each new preSign replaces them, so sign always uses
     * the latest request.
     */
    private var lastCrc = emptyString()
    private var lastOtpId = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        val crc = UUID.randomUUID().toString()
        lastCrc = crc
        val result = interactor.preSign(crc, taxBoxSignData)
        lastOtpId = result.otpId
        return result.phone
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        // If this throws, no reaction is launched and no success action is returned.
        interactor.sign(code, lastOtpId, lastCrc, taxBoxSignData)
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
        }
        return SmsSignAction.ShowSignSuccess()
    }

    /**
     * Reports a failed attempt as APPLICATION_ERROR for the same incoming reaction.
     */
    override suspend fun sendErrorIncomingReaction() {
        reactionInteractor.sendIncomingReaction(
            incomingReaction,
            ReactionType.APPLICATION_ERROR
        )
    }
}
