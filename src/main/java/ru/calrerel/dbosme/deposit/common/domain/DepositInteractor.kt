/*
 * Wraps the deposit DepositApi calls behind IDepositInteractor and adds the current organization
 * id to each request except the deposit list, which takes it as an argument. Closing a deposit and
 * transferring from it use matching pre-sign, sign and result-lookup calls, and each call unwraps
 * a single field of the API response. Deposit info is the only call with its own logic: a feature
 * flag picks the endpoint, and a missing payload becomes a BusinessDataException.
 */
package ru.calrerel.dbosme.deposit.common.domain

import java.math.BigDecimal
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.deposit.api.data.DepositClosePreSignRequest
import ru.calrerel.dbosme.deposit.api.data.DepositCloseSignRequest
import ru.calrerel.dbosme.deposit.api.data.DepositInfo
import ru.calrerel.dbosme.deposit.api.data.DepositListInfo
import ru.calrerel.dbosme.deposit.api.data.DepositTransferPreSignRequest
import ru.calrerel.dbosme.deposit.api.data.DepositTransferSignRequest
import ru.calrerel.dbosme.deposit.api.domain.DepositCheckModel
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationPreSignResult
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationResult
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationSignResult
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationType
import ru.calrerel.dbosme.deposit.api.domain.DepositTransferOperationType
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.deposit.api.network.DepositApi
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.emptyString

class DepositInteractor constructor(
    private val api: DepositApi,
    private val organizationStorage: OrganizationStorage,
    private val featureFlagManager: IFeatureToggleManager
) : IDepositInteractor {

    /**
     * Uses a getter, not a stored value, so each call reads organizationStorage again and picks up
     * an organization change made after this interactor was built.
     */
    private val organizationId get() = organizationStorage.organizationId

    override suspend fun checkDeposit(
        depositId: String,
        operationType: DepositOperationType
    ): DepositCheckModel = api.checkDepositOperation(
        organizationId = organizationId,
        depositId = depositId,
        operationType = operationType
    )

    /**
     * Request-body calls convert the organization id with toLong(), while query-style calls such
     * as checkDeposit pass it unconverted.
     */
    override suspend fun closePreSign(depositId: String, hash: String): DepositOperationPreSignResult =
        api.depositClosePreSign(request = DepositClosePreSignRequest(organizationId.toLong(), depositId, hash))
            .preSignResult

    /**
     * Sends the signing data (crc, otpId, pwd) along with the agreement number and returns only
     * the signResult part of the response.
     */
    override suspend fun closeSign(
        depositId: String,
        agreementNumber: String,
        crc: String,
        otpId: String,
        pwd: String
    ): DepositOperationSignResult = api.depositCloseSign(
        request = DepositCloseSignRequest(
            organizationId.toLong(),
            depositId,
            agreementNumber,
            crc,
            otpId,
            pwd
        )
    ).signResult

    /**
     * Looks up the outcome of a close operation by its result id; getOperationResult is the
     * matching lookup for transfers.
     */
    override suspend fun getCloseResult(id: String): DepositOperationResult =
        api.depositCloseResult(organizationId = organizationId, closeResultId = id).depositOperationResult

    override suspend fun getDepositInfo(accountNumber: String, id: String) :DepositInfo {
        // The feature flag switches the lookup from account number to deposit id
        val model = if (!featureFlagManager.isFeatureEnabled("android_get_deposit_info_1.2")) {
            api.getDepositInfo(
                organizationId = organizationStorage.organizationId,
                accountNumber = accountNumber
            )
        } else {
            api.getDepositInfoNew(
                organizationId = organizationStorage.organizationId,
                id = id
            )
        }

        // A response without depositInfo is turned into an error. Missing fields fall back to
        // defaults, so a null errorCode and null errorMessage give BusinessDataException(-1,
        // emptyString()).
        return model.depositInfo ?: throw BusinessDataException(
            model.errorCode ?: -1,
            model.errorMessage ?: emptyString()
        )
    }

    /**
     * Uses the organizationId passed in, which shadows the stored-organization property, so
     * storage is not read here.
     */
    override suspend fun getDepositsList(organizationId: String): List<DepositListInfo> =
        api.getDepositsList(organizationId = organizationId).depositList

    override suspend fun getOperationResult(id: String): DepositOperationResult =
        api.getDepositTransferResult(organizationId = organizationId, transferResultId = id).depositOperationResult

    /**
     * The transfer type goes into the request before the hash, which differs from the close
     * pre-sign argument order.
     */
    override suspend fun transferPreSign(
        depositId: String,
        hash: String,
        type: DepositTransferOperationType
    ): DepositOperationPreSignResult = api.depositTransferPreSign(
        request = DepositTransferPreSignRequest(
            organizationId.toLong(),
            depositId,
            type,
            hash
        )
    ).preSignResult

    /**
     * Unlike closeSign, this also sends the amount, the currency and the outgoing account number,
     * with the transfer type placed second after depositId.
     */
    override suspend fun transferSign(
        depositId: String,
        amount: BigDecimal,
        currency: CurrencyCode,
        agreementNumber: String,
        outAccountNumber: String,
        crc: String,
        otpId: String,
        pwd: String,
        type: DepositTransferOperationType
    ): DepositOperationSignResult = api.depositTransferSign(
        request = DepositTransferSignRequest(
            organizationId.toLong(),
            depositId,
            type,
            amount,
            currency,
            agreementNumber,
            outAccountNumber,
            crc,
            otpId,
            pwd
        )
    ).signResult
}
