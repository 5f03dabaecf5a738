/*
 * Builds the authorization URL and exchanges the returned authorization code for a token,
 * reporting the outcome through data. obtainUrl delegates to AuthorizeManager, which also holds
 * the code verifier that tokenExchange later puts into the token request, so both calls rely on
 * the same instance.
 */
package ru.calrerel.dbosme.auth.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.auth.data.TokenRequestBuilder
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor

internal open class BaseAuthorizationViewModel(
    val authorizationInteractor: IAuthorizationInteractor,
    antifraud: IAntifraudContainer
) : ViewModel() {

    /**
     * Antifraud is enabled as soon as the view model is constructed, before any URL is built.
     */
    init {
        antifraud.enableAntifraud()
    }

    private val authorizeManager = AuthorizeManager(CodeChallengeStore(StringEncoder()))
    private val urlParser = TokenUrlParser()

    val data = MutableLiveData<ResultLogin>()

    /**
     * Turns any exception thrown inside the launched coroutine, including from the interactor,
     * into ResultLogin.Error instead of a crash.
     */
    private fun handlerException() =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                data.postValue(ResultLogin.Error(exception))
            }
        }

    fun obtainUrl(authorizationUniqueParams: AuthorizationUniqueParams): String {
        return authorizeManager.createAuthUrl(authorizationUniqueParams)
    }

    /**
     * Запрос для обмена кода авторизации на токен
     */
    fun tokenExchange(url: String, redirectUri: String) {
        // The request is assembled on the calling thread. The code is parsed out of the redirect
        // URL and paired with the stored verifier.
        val tokenRequest = TokenRequestBuilder()
            .setGrandType(TokenRequestBuilder.GrandType.AUTHORIZATION_CODE)
            .setCodeVerifier(authorizeManager.codeVerifier)
            .setCode(urlParser.getCodeFromUrl(url))
            .setRedirectUri(redirectUri).build()

        // postValue is used because the work runs on a background dispatcher. Success is posted
        // only if the interactor's tokenExchange returns without throwing.
        CoroutineScope(Dispatchers.Default + handlerException()).launch {
            withContext(
                Dispatchers.Default
            ) {
                authorizationInteractor.tokenExchange(tokenRequest)
                data.postValue(ResultLogin.Success)
            }
        }
    }

}
