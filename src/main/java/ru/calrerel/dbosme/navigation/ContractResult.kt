package ru.calrerel.dbosme.navigation

/**
 * A result value with the savedStateHandle key it is stored under.
 */
class ContractResult<T>(val key: String, val result: T)
