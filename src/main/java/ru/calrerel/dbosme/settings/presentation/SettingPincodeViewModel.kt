/*
 * Supports the fingerprint step of the settings PIN flow. setAuthUser has the Encryptor hand out a
 * cipher for the prompt, and saveFingerMode encrypts the PIN with the authenticated cipher and
 * stores it with the finger type. resetFingerMode clears the fingerprint setting through the
 * interactor. The view state never changes.
 */
package ru.calrerel.dbosme.settings.presentation

import javax.crypto.Cipher
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.settings.domain.ISettingInteractor

class SettingPincodeViewModel(
    private val encryptor: Encryptor,
    private val repository: ISecureRepository,
    private val interactor: ISettingInteractor
) : BaseStateViewModel<SettingPincodeViewModel.SettingViewState, BaseAction>(SettingViewState) {

    /**
     * Reads the flag from the settings on every call rather than caching it.
     */
    fun checkFingerActive() = interactor.loadSetting().prefAppSetting.hasFingerprint

    fun resetFingerMode() {
        interactor.clearFingerPrint()
    }

    fun saveFingerMode(pin: String, fingerType: String, cipher: Cipher) {
        // The result is stored under one fixed key, so each save replaces the previous entry.
        encryptor.encrypt(pin, cipher)
            .also { data ->
                repository.saveEncryptData(
                    "key_pref_pin_code_finger",
                    SecureEntity(
                        data.encrypt,
                        data.encryptCipher,
                        fingerType
                    )
                )
            }
    }

    fun setAuthUser(type: String, onCipher: (Cipher) -> Unit) {
        encryptor.encryptWithAuth(type, onCipher)
    }

    /**
     * Every action returns the same single state object.
     */
    override fun onUpdateState(viewAction: BaseAction): SettingViewState = SettingViewState

    object SettingViewState : BaseViewState
}
