package ru.calrerel.dbosme.core.exceptions

import java.io.IOException

/**
 * Исключение для пробрасывания бизнес-ошибок
 *
 * @param code - код ошибки бизнес
 * @param httpCode - HTTP-код
 */
open class BusinessDataException(val code: Int,
                                 message: String? = null,
                                 val httpCode: Int? = null) : IOException(message)
