package ru.calrerel.dbosme.core.exceptions

import java.io.IOException

/**
 * Исключение для пробрасывания ошибок SSO сервера
 *
 */
class SsoException(message: String?) : IOException(message)
