/*
 * Declares the public navigation contract for the registry flow. It moves between the payment, SMS
 * confirmation, created-info and sent-info screens, and route parameters carry sign data, pre-sign
 * data or payment data.
 */
package ru.calrerel.dbosme.services.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

interface IRegistryNavigator : IBaseNavigator {

    /**
     * Accepts only the single-signature variant of SignData, so other variants cannot be passed
     * here.
     */
    fun navigatePaymentToSmsConfirm(signData: SignData.SingleSignData)

    fun navigateToPaymentFromSms(registryPaymentData: RegistryPaymentData)

    fun navigatePaymentToSms(registryPreSignData: RegistryPreSignData)

    /**
     * The listener runs only when an operation result is present.
     */
    fun getOperationResult(listener: (OperationResultContainer) -> Unit)

    /**
     * Uses the same pre-sign data type as the payment-side SMS route, but starts from the
     * created-info screen.
     */
    fun navigateCreatedInfoToSms(registryPreSignData: RegistryPreSignData)

    fun navigateBackFromCreatedInfo(withUpdate: Boolean)

    fun navigateToPaymentFromSentInfo(createdInfoState: RegistryPaymentData)

    fun navigateToMainScreen(isSuccessful: Boolean)
}
