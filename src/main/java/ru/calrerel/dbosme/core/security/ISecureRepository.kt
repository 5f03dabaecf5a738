/*
 * Contract for saving and loading a SecureEntity by a string key.
 */
package ru.calrerel.dbosme.core.security

interface ISecureRepository {
    fun saveEncryptData(key: String, secureEntity: SecureEntity)
    fun getEncryptData(key: String): SecureEntity?
}
