/*
 * Decides whether fingerprint unlock can still be trusted by combining three inputs: the saved
 * flag, the device's biometric enrollment state and an encrypted entry from the secure repository.
 * Both public checks query BiometricManager again on every call, so they follow enrollment changes
 * made in the system settings. isFingerPrintValid fetches the stored entry only when the flag is
 * on and biometrics are enrolled, and then asks the decryptor whether that entry's cipher is still
 * usable.
 */
package ru.calrerel.dbosme.settings.domain

import android.content.Context

import androidx.biometric.BiometricManager

import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.settings.api.IFingerprintValidator
import ru.calrerel.dbosme.settings.api.ISettingRepository
import ru.calrerel.dbosme.settings.data.PrefAppSetting

class FingerprintValidator(
    val context: Context,
    private val decryptor: Decryptor,
    private val pinCodeRepository: ISecureRepository,
    private val settingRepository: ISettingRepository<PrefAppSetting>,
) : IFingerprintValidator {

    private fun getSecureEntityFinger(): SecureEntity? {
        val biometricManager = BiometricManager.from(context)
        // Every canAuthenticate result except NONE_ENROLLED counts as enrolled, including no
        // hardware or hardware unavailable.
        val hasEnrolledFingerprint =
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
        return if (settingRepository.setting.hasFingerprint && hasEnrolledFingerprint)
            // This entry is read under a separate key from the plain PIN entry that
            // SettingInteractor checks.
            pinCodeRepository.getEncryptData("key_pref_pin_code_finger")
        else null
    }

    override fun areAllFingerprintsRemoved(): Boolean {
        val biometricManager = BiometricManager.from(context)
        val hasEnrolledFingerprint =
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
        // True only when the flag is on and nothing is enrolled; for example, flag true with
        // NONE_ENROLLED gives true, while flag false always gives false.
        return (settingRepository.setting.hasFingerprint && !hasEnrolledFingerprint)
    }

    override fun isFingerPrintValid(): Boolean {
        val secureEntity = getSecureEntityFinger()
        if (secureEntity != null) {
            // The non-null assertion on ivBuffer throws if the stored entry has no IV.
            return decryptor.checkCipherValid(secureEntity.alias, secureEntity.ivBuffer!!)
        }
        return true    // пользователь не использует отпечаток или в ОС не добавлено отпечатков - проверка не требуется
    }
}
