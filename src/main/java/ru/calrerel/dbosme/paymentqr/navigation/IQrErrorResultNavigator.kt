package ru.calrerel.dbosme.paymentqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

/**
 * Navigation out of the QR error result screen.
 */
interface IQrErrorResultNavigator : IBaseNavigator {

  /**
   * Переход в стартовый фича модуль
   */
  fun navigateToStartFeatureDestination()
}
