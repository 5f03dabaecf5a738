/*
 * Declares the navigation contract for the payroll project screens. It extends the base navigator
 * with routes that carry domain or presentation models to the next screen.
 */
package ru.calrerel.dbosme.services.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel

internal interface IPayrollProjectNavigator : IBaseNavigator {

    fun navigateToSms(screenTitle: String)
    fun navigateToRegistrySentInfo(registryInfo: RegistryInfoModel)
    fun navigateToRegistryCreatedInfo(registryInfo: RegistryInfoModel)
    /**
     * The flag passes the outcome of the flow to the main-screen route.
     */
    fun navigateToMainScreen(isSuccessful: Boolean)
    fun navigateToEmployeePayment(employees: List<EmployeeEntity>)
    /**
     * Takes modify-sign data rather than a title, unlike the plain SMS route above.
     */
    fun navigateToEmployeeEditSms(signData: RegistryModifySignData)
}
