/*
 * Checks a payee account against an INN and bank BIC by sending one request per call through
 * PaymentApi. The response is returned unchanged when it carries no account error. If it does
 * carry one, it is turned into a PaymentValidationException tied to the payee account field, so
 * callers can show it as a form error.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.domain.check_account

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckAccountRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.CheckAccountResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationError
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException

/**
 * The organizationId given at construction is sent with every check request this instance makes.
 */
class CheckAccountInteractor internal constructor(
    val organizationId: String,
    private val paymentAPI: PaymentApi
) : ICheckAccountInteractor {

    /**
     * Builds the request with the ScriptType's type value, waits for the API call, then inspects
     * checkaccresult before returning the response.
     */
    override suspend fun checkAccountForBikAndZkh(
        inn: String,
        account: String,
        bic: String,
        scriptType: ScriptType
    ): CheckAccountResponse =
        CheckAccountRequest(
            organizationId = organizationId,
            payeeAccountNumber = account,
            payeeInn = inn,
            payeeBankBIC = bic,
            scriptType = scriptType.type
        )
            .let { paymentAPI.checkPayRuAccountAsync(request = it) }
            .also { response ->
                response.checkaccresult.accountErrorResponse?.let {
                    // The error's message is forced non-null and becomes the only entry in the
                    // validation error list.
                    throw PaymentValidationException(
                        listOf(
                            PaymentValidationError(
                                typeField = PaymentField.PAYEE_ACCOUNT,
                                message = it.message!!
                            )
                        )
                    )
                }
            }
}
