package ru.calrerel.dbosme.corpcashback.presentation

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackRepository
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState

/**
 * Вьюмодель для экрана подтверждения заявки по услуге кешбэка по СМС паролю.
 *
 * @property preSignData данные для отправки для получения хэша (см. [ICorpCashbackRepository.preSign])
 * @property incomingReaction объект для отправления реакций (см. [IReactionInteractor.sendIncomingReaction])
 */
class CorpCashbackSmsViewModel(
    val preSignData: CorpCashbackPreSignData,
    private val repository: ICorpCashbackRepository,
    private val sha512Converter: IShaConverter,
    private val organizationStorage: OrganizationStorage,
    private val analyticsSender: IAnalyticsSender,
    resourceProvider: ResourceProvider,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * Флаг окончания операции
     * */
    var isOperationFinished: Boolean = false
        private set

    /**
     * Константы для генерации хэша и проверки результата заявки
     */
    companion object {
        private const val CHECK_TIMEOUT = 25_000L
        private const val CHECK_RETRY_DELAY = 5_000L
        private const val SEPARATOR = "\$\$"

        /**
         * Код услуги
         */
        const val SVC_CODE = "MTS_CASHBKK_CORP"
    }


    /**
     * CRC из прошлого запроса
     */
    private var lastCrc: String = emptyString()

    /**
     * OTPID из прошлого запроса
     */
    private var lastOtpId: String = emptyString()

    init {
        initialize(null)
    }

    /**
     * Рассчитывает хэш-сумму для предпросмотра
     * @param preSignData данные, полученные с предыдущего экрана
     * @param svcCode код услуги
     * @param crc сгенерированный CRC
     * @return сгенерированный хэш для предпросмотра
     */
    private fun calculatePreSignHash(preSignData: CorpCashbackPreSignData, svcCode: String, crc: String): String {
        val joinedFields = listOf(
            organizationStorage.organizationId,
            preSignData.cardId,
            svcCode,
            preSignData.method.value,
            crc
        ).joinToString(SEPARATOR)

        return sha512Converter.calculateSha3512FromString(joinedFields)
    }

    /**
     * Проверяет результат заявки
     */
    private suspend fun checkOperationResult(id: String): Boolean =
        withTimeoutOrNull(CHECK_TIMEOUT) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    eventName = if (preSignData.method == CorpCashbackMethodType.ACTIVATE) {
                        "Карты_Управление кешбэком_Подключаем_-_показ"
                    } else {
                        "Карты_Управление кешбэком_Отключаем_-_показ"
                    }
                )
            )
            while (isActive) {
                val response = repository.result(id)
                if (response.isFinished) return@withTimeoutOrNull true
                delay(CHECK_RETRY_DELAY)
            }
            return@withTimeoutOrNull false
        } ?: false

    override fun handleBackPress() {
        if (state.screenState is SmsSignViewState.ScreenState.SignResult.SignSuccess) {
            return handleClosePress()
        }

        super.handleBackPress()
    }

    override suspend fun preSign(): String {
        lastCrc = UUID.randomUUID().toString()
        val result = repository.preSign(
            preSignData.cardId,
            SVC_CODE,
            preSignData.method,
            calculatePreSignHash(preSignData, SVC_CODE, lastCrc)
        )

        lastOtpId = result.otpId

        return result.phone
    }

    override suspend fun sendErrorIncomingReaction() {
        reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        val svcId = repository.sign(
            cardId = preSignData.cardId,
            svcCode = SVC_CODE,
            method = preSignData.method,
            otpId = lastOtpId,
            pwd = code,
            crc = lastCrc
        )

        isOperationFinished = checkOperationResult(svcId)

        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
        }

        return SmsSignAction.ShowSignSuccess()
    }
}
