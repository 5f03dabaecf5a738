/*
 * Declares how a BiometricPrompt is built from an authentication callback and a Cipher, either
 * returned directly or handed to a block.
 */
package ru.calrerel.dbosme.pincode.api

import androidx.biometric.BiometricPrompt
import javax.crypto.Cipher

interface BiometricHelper {
    fun biometricPromptObtain(
        callback: BiometricPrompt.AuthenticationCallback,
        cipher: Cipher
    ): BiometricPrompt

    /**
     * Passes the prompt to block instead of returning it, and block may be null.
     */
    fun biometricPromptObtain(
        callback: BiometricPrompt.AuthenticationCallback,
        cipher: Cipher,
        block: ((BiometricPrompt) -> Unit)?
    )
}
