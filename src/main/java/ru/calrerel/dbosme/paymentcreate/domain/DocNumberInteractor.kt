/*
 * Fetches the next document number for a payment from the payment API. The
 * "android_new_get_number" feature toggle picks between a legacy endpoint and a newer one. Both
 * paths build a DocNumberRequest from the stored organization id with ClassTypeRequest.payRuDoc,
 * and only the newer path also sends the account. An error code of zero returns the number, and
 * any other code becomes a BusinessDataException.
 */
package ru.calrerel.dbosme.paymentcreate.domain

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.data.request.DocNumberRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.DocNumberResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor

class DocNumberInteractor(val api: PaymentApi, private val organizationStorage: OrganizationStorage, private val toggleManager: IFeatureToggleManager) :
    IDocNumberInteractor {

    override suspend fun getNumber(classType: ClassTypeRequest, account: String): Int {
        // With the toggle off the request has no account, and with it on the account is added, so
        // the toggle changes what the server gets.
        val response: DocNumberResponse = if (!toggleManager.isFeatureEnabled("android_new_get_number")) {
            api.getNumberLegacy(
                request = DocNumberRequest(
                    id = organizationStorage.organizationId,
                    classType = ClassTypeRequest.payRuDoc,
                )
            )
        } else {
            api.getNumberAsync(
                request = DocNumberRequest(
                    id = organizationStorage.organizationId,
                    account = account.orEmpty(),
                    classType = ClassTypeRequest.payRuDoc,
                )
            )
        }
        // Only an error code of exactly 0 lets documentNum through to the caller.
        if (response.errorCode == 0) {
            return response.documentNum
        } else {
            throw BusinessDataException(response.errorCode!!, response.errorMessage)
        }
    }
}
