/*
 * Function-style use case that suspends and returns a list of currency code strings.
 */
package ru.calrerel.dbosme.fxcontrols.api.domain

interface IFetchContractCurrenciesUseCase {
    suspend operator fun invoke(): List<String>
}
