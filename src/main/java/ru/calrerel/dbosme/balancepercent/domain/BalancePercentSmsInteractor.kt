/*
 * Drives the SMS confirmation of a balance-percent operation: preSign sends a hash code, sign
 * submits the entered code with organization and user details, and checkResult fetches the outcome
 * by id. The method type is fixed at construction, so every preSign and sign call on one instance
 * uses the same type.
 */
package ru.calrerel.dbosme.balancepercent.domain

import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentRepository
import ru.calrerel.dbosme.balancepercent.api.domain.IBalancePercentSmsInteractor
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentPreSignResult
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentSignUserInfo
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentStatusResultObject
import ru.calrerel.dbosme.core.storage.OrganizationStorage

internal class BalancePercentSmsInteractor(
    private val methodType: BalancePercentMethodType,
    private val repository: IBalancePercentRepository,
    private val organizationStorage: OrganizationStorage
) : IBalancePercentSmsInteractor {

    override suspend fun checkResult(id: String): BalancePercentStatusResultObject {
        return repository.statusResult(id)
    }

    override suspend fun preSign(hashCode: String): BalancePercentPreSignResult {
        return repository.preSign(methodType, hashCode)
    }

    override suspend fun sign(
        code: String, otpId: String, crc: String, acctnum: String
    ): String {
        // Organization and user data are read from shared storage at call time. The !! assertions
        // throw if no current organization is set, and a null INN becomes an empty string.
        val info = BalancePercentSignUserInfo(
            orgId = organizationStorage.organizationId.toLong(),
            orgName = organizationStorage.currentOrganization!!.name,
            orgINN = organizationStorage.currentOrganization!!.inn.orEmpty(),
            fio = organizationStorage.userInfo.fullName,
            phone = organizationStorage.userInfo.phone,
            email = organizationStorage.userInfo.email
        )
        // The repository takes otpId before code, the reverse of this method's own parameter
        // order.
        return repository.sign(info, methodType, otpId, code, crc, acctnum)
    }

}
