package ru.calrerel.dbosme.core.security

/**
 * Класс в котором храняться зашифрованные данные, а также данные для расшифровки
 */
class SecureEntity(val encrypted: ByteArray,
                   val ivBuffer: ByteArray,
                   val alias: String) {

    companion object {
        /**
         * Ключи, по которым мы сохраняем зашифрованные данные
         */
        const val KEY_PREF_PIN_CODE = "key_pref_pin_code"
        const val KEY_PREF_PIN_CODE_FINGER = "key_pref_pin_code_finger"
        const val KEY_PREF_REFRESH_TOKEN = "key_pref_refresh_token"
    }

}
