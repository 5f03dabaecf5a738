/*
 * Builds the info hint for a payment form field by matching the field's concrete type and loading
 * a title and description from string resources. resolve dispatches on the target field and
 * returns null for any type it does not list, so callers must handle a missing hint. Each branch
 * creates a new FieldInfoParams on every call from the resource provider, and nothing is cached.
 * The purpose-of-payment hint is the only one that reads field state: it picks its description
 * from the field's current mode.
 */
package ru.calrerel.dbosme.payment.presentation.common.info

import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.budget.field.PriorityField
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeAccountNumberField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeBikField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeInnField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeKppField
import ru.calrerel.dbosme.payment.presentation.common.field.PayeeNameField
import ru.calrerel.dbosme.payment.presentation.common.field.PurposeOfPaymentField

/**
 * The class is open and resolve stays overridable, so a subclass can cover more field types and
 * call super for the ones listed here.
 */
open class FieldsInfoCommonResolver(
    private val resourceProvider: ResourceProvider,
) : FieldsInfoResolver {

    override fun resolve(
        targetField: FieldPayment<*>,
        fields: List<FieldPayment<*>>
    ): FieldInfoParams? {
        // Only the target's runtime type decides the result, and the fields list is ignored. If a
        // field matched more than one listed type, the first matching branch would win.
        return  when (targetField) {
            is PayeeKppField -> getPayeeKppFieldInfo()
            is PayeeInnField -> getPayeeInnFieldInfo()
            is PayeeNameField -> getPayeeNameFieldInfo()
            is PayeeAccountNumberField -> getPayeeAccountNumberFieldInfo()
            is PayeeBikField -> getPayeeBikFieldInfo()
            is PriorityField -> getPriorityFieldInfo()
            is PurposeOfPaymentField -> getPurposeOfPaymentFieldInfo(targetField)

            else -> null
        }
    }

    private fun getPriorityFieldInfo() = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_priority_info_title),
        description = resourceProvider.getString(R.string.payment_field_priority_info_description)
    )

    private fun getPayeeKppFieldInfo() = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_payee_kpp_info_title),
        description = resourceProvider.getString(R.string.payment_field_payee_kpp_info_description)
    )

    private fun getPayeeInnFieldInfo() = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_payee_inn_info_title),
        description = resourceProvider.getString(R.string.payment_field_payee_inn_info_description)
    )

    private fun getPayeeNameFieldInfo() = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_payee_name_info_title),
        description = resourceProvider.getString(R.string.payment_field_payee_name_info_description)
    )

    private fun getPayeeAccountNumberFieldInfo() = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_payee_account_number_info_title),
        description = resourceProvider.getString(R.string.payment_field_payee_account_number_info_description)
    )

    private fun getPayeeBikFieldInfo() = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_payee_bik_info_title),
        description = resourceProvider.getString(R.string.payment_field_payee_bik_info_description)
    )

    private fun getPurposeOfPaymentFieldInfo(field: PurposeOfPaymentField) = FieldInfoParams(
        title = resourceProvider.getString(R.string.payment_field_payee_purpose_of_payment_info_title),
        description = resourceProvider.getString(
            when (val mode = field.mode.value) {
                is PurposeOfPaymentField.Mode.Requisites -> {
                    // Example: Requisites mode with isNonResident true gives the non-resident
                    // description, while a resident Requisites mode or any other mode gives the
                    // default one.
                    if(mode.isNonResident) {
                        R.string.payment_field_payee_purpose_of_payment_info_description_non_resident
                    } else {
                        R.string.payment_field_payee_purpose_of_payment_info_description
                    }
                }
                else -> R.string.payment_field_payee_purpose_of_payment_info_description
            }
        )
    )
}
