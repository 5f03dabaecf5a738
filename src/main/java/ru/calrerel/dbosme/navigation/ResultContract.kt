/*
 * Binds result type T to a key and wraps values as ContractResult.
 */
package ru.calrerel.dbosme.navigation

abstract class ResultContract<T>(override val key: String) : ContractKeyHolder {
    fun createResult(result: T) = ContractResult(key, result)
}
