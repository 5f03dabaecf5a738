/*
 * Saves a payment template through the legacy or new endpoint, chosen by the
 * "android_payment_dividends" toggle, and returns nothing on success. A nonzero error code raises
 * BusinessDataException. A zero code with a non-empty tplResult list raises
 * PaymentValidationException, which carries each entry mapped through errorMapper.
 */
package ru.calrerel.dbosme.paymentcreate.domain

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ITemplateSaveInteractor
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.IValidationErrorMapper

class TemplateInteractor(
    val api: PaymentApi,
    val errorMapper: IValidationErrorMapper,
    private val featureToggleManager: IFeatureToggleManager
) : ITemplateSaveInteractor {

    override suspend fun saveTemplate(request: TemplateRequest) {

        val response = if (!featureToggleManager.isFeatureEnabled("android_payment_dividends")) {
            api.saveTemplateLegacy(request = request)
        } else {
            api.saveTemplate(request = request)
        }
        if (response.errorCode == 0) {
            // A zero code can still carry validation errors, and only a null or empty list lets
            // the call return normally.
            val errors = response.tplResult?.list
            if (!errors.isNullOrEmpty()) {
                throw PaymentValidationException(errors.map { errorMapper.mapError(it) })
            }
        } else {
            throw BusinessDataException(response.errorCode!!, response.errorMessage!!)
        }
    }
}
