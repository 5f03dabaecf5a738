package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.TemplatePaymentModel
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel
import ru.calrerel.dbosme.template.api.model.TemplateType

/**
 * The setter takes TemplatePaymentModel and the getter returns TemplateEntityModel, so a value
 * that is set is not necessarily read back unchanged.
 */
interface TemplateProvider {
    /** Идентификатор текущего шаблона */
    val templateId: String?

    /** Тип шаблона */
    val templateType: TemplateType?

    /** Признак доступности оплаты */
    val isPaymentAvailable: Boolean

    /** Устанавливает модель шаблона */
    fun setTemplateModel(templateModel: TemplatePaymentModel)

    /** Получить выбранный шаблон для оплаты */
    fun getTemplateModel(): TemplateEntityModel?
}
