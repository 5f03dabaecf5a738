package ru.calrerel.dbosme.auth.domain

/**
 * Interface for Interactor
 */
interface IAuthorizationInteractor {

    /**
     * Change authorization code by new tokens
     * @param params request parameters
     */
    suspend fun tokenExchange(params: Map<String, String>)
}
