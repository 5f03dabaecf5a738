package ru.calrerel.dbosme.paymentqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel

/**
 * Routes the scanner flow either to payment creation from a parsed code or to the error screen.
 */
interface IQrPaymentNavigator : IBaseNavigator {

  /**
   * Переход на экран создания перевода по QR
   *
   * @param model [QrPaymentModel] - модель для перевода
   */
  fun navigateToPaymentCreate(model: QrPaymentModel)

  /**
   * Переход на экран ошибки
   *
   * @param model [ScreenResultModel] - данные для отображения ошибки
   */
  fun navigateToErrorScreen(model: ScreenResultModel)
}
