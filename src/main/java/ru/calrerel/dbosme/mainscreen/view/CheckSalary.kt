/*
 * Fetches the payroll project service through the view model's services interactor; the result may
 * be null.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.services.api.domain.model.ServiceEntity

internal suspend fun MainScreenViewModel.checkSalary(): ServiceEntity? =
  servicesInteractor.getPayrollProjectService()
