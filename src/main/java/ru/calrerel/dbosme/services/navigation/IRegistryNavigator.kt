package ru.calrerel.dbosme.services.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

/**
 * This is public, unlike the other navigators here, so other modules can use it.
 */
interface IRegistryNavigator : IBaseNavigator {

    fun navigatePaymentToSmsConfirm(signData: SignData.SingleSignData)

    fun navigateToPaymentFromSms(registryPaymentData: RegistryPaymentData)

    fun navigatePaymentToSms(registryPreSignData: RegistryPreSignData)

    /**
     * The result comes back untyped as Any?, so the listener must check its type and handle null.
     */
    fun getOperationResult(listener: (Any?) -> Unit)

    fun navigateCreatedInfoToSms(registryPreSignData: RegistryPreSignData)

    fun navigateBackFromCreatedInfo(withUpdate: Boolean)

    fun navigateToPaymentFromSentInfo(createdInfoState: RegistryPaymentData)

    fun navigateToMainScreen(isSuccessful: Boolean)
}
