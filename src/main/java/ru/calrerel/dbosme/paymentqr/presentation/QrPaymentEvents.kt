package ru.calrerel.dbosme.paymentqr.presentation

import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel

/**
 * Being sealed, it lets a when over events be exhaustive without an else branch.
 */
sealed interface QrPaymentEvents {

  /**
   * Перейти на экран создание перевода
   * @param model - модель платежа
   */
  class ShowPaymentCreate(val model: QrPaymentModel) : QrPaymentEvents

  /** Показать ошибку */
  object ShowError : QrPaymentEvents
}
