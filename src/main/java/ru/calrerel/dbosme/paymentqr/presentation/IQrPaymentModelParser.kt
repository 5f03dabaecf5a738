package ru.calrerel.dbosme.paymentqr.presentation

import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel

/**
 * Parse failures come back as a failed Result instead of being thrown.
 */
interface IQrPaymentModelParser {
  /**
   * Парсинг [text] в конкретную для фичи модель
   */
  fun mapToQrModel(text: String): Result<QrPaymentModel>

  /**
   * Декодирование [displayValue] в кодировке по [rawBytes]
   */
  fun decodeTextByCharset(displayValue: String?, rawBytes: ByteArray?): String?
}
