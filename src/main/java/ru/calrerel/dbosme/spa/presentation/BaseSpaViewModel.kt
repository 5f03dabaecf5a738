/*
 * Drives a screen that shows a single-page web app: it builds the page URL, tracks loading and
 * error state, and renews the access token on request. Subclasses supply the URL, interactors and
 * storage, and build the final address in createUrl. Both initUrl and handleRefreshTokenEvent
 * cancel every running child coroutine of the view-model scope before launching, then clear the
 * error and set the loading flag around their work. Failures become SPAError values in state, and
 * onRetry and onCloseError choose what to do by which kind is stored. One-shot events, a fresh
 * token or a request to go back, leave through event.
 */
package ru.calrerel.dbosme.spa.presentation

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.auth.data.TokenRequestBuilder
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString

abstract class BaseSpaViewModel :
    BaseStateViewModel<BaseSpaViewModel.SPAViewState, BaseSpaViewModel.SPAAction>(BaseSpaViewModel.SPAViewState()) {

    abstract val spaUrl: String
    abstract val authInteractor: IAuthorizationInteractor
    abstract val serviceInteractor: ServiceInteractor
    abstract val decoder: Decryptor
    abstract val refreshTokenRepository: ISecureRepository
    abstract val tokenStorage: TokenStorage
    abstract val urlParams: Parcelable

    /**
     * Held so that a refresh request arriving while the previous one, including its trailing
     * delay, is still active is dropped.
     */
    private var refreshTokenJob: Job? = null
    private val eventData = SingleLiveEvent<SPAEvent>()
    val event: LiveData<SPAEvent> get() = eventData

    /**
     * Takes the part after the last space of the stored token, so "X abc" gives "abc"; a token
     * with no space is returned whole.
     */
    val webToken: String get() = tokenStorage.token.split(' ').last()

    fun handleRefreshTokenEvent() {
        if (refreshTokenJob?.isActive == true) return

        // Cancels any running initUrl or other work launched in this scope, so loading and error
        // updates come only from this refresh.
        viewModelScope.coroutineContext.cancelChildren()
        refreshTokenJob = viewModelScope.launch(handlerException(::onRefreshTokenError)) {
            try {
                sendAction(SPAAction.UpdatePageLoading(true))
                sendAction(SPAAction.SetError(null))
                val encryptData: SecureEntity? = refreshTokenRepository.getEncryptData("key_pref_refresh_token")
                // A missing stored entry or a failed decryption both fall through to an empty
                // refresh token, and the exchange is still attempted with it.
                val refreshToken = try {
                    decoder.decryptData(encryptData?.alias!!, encryptData.encrypted, encryptData.ivBuffer)
                } catch (e: Exception) {
                    emptyString()
                }
                val savedParams = TokenRequestBuilder()
                    .setGrandType(TokenRequestBuilder.GrandType.REFRESH_TOKEN)
                    .setRefreshToken(refreshToken)
                    .build()
                authInteractor.tokenExchange(savedParams)
                // Read after tokenExchange returns, so the event carries whatever tokenStorage
                // holds at that moment.
                eventData.value = SPAEvent.UpdateToken(webToken)
            } finally {
                sendAction(SPAAction.UpdatePageLoading(false))
            }
            // Keeps the job active for a while so that repeated refresh requests are ignored
            delay(REFRESH_TOKEN_THROTTLING_DELAY)
        }
    }

    fun initUrl() {
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onInitUrlError)) {
            try {
                sendAction(SPAAction.UpdatePageLoading(true))
                sendAction(SPAAction.SetError(null))
                // If this check throws, createUrl is never called and the exception goes to the
                // handler passed to launch, built from onInitUrlError.
                serviceInteractor.check()
                sendAction(SPAAction.InitUrl(createUrl()))
            } finally {
                sendAction(SPAAction.UpdatePageLoading(false))
            }
        }
    }

    abstract fun createUrl(): String

    fun onCloseError() {
        // Errors from loading the URL or refreshing the token emit NavigateBack and leave the
        // error in state; any other error is only cleared.
        when (state.error) {
            is SPAError.InitUrlError,
            is SPAError.RefreshTokenError -> eventData.value = SPAEvent.NavigateBack
            else -> sendAction(SPAAction.SetError(null))
        }
    }

    abstract fun onPageShown()

    fun onPageFinished() {
        sendAction(SPAAction.UpdatePageLoading(false))
    }

    fun onPageStarted() {
        sendAction(SPAAction.UpdatePageLoading(true))
    }

    /**
     * Reruns the operation that failed, chosen by the stored error kind; any other error is just
     * cleared without a retry.
     */
    fun onRetry() {
        when (state.error) {
            is SPAError.InitUrlError -> initUrl()
            is SPAError.RefreshTokenError -> handleRefreshTokenEvent()
            else -> sendAction(SPAAction.SetError(null))
        }
    }

    private fun onInitUrlError(e: BaseStateViewModel.Error) {
        sendAction(SPAAction.SetError(SPAError.InitUrlError(e.toErrorScreenType())))
    }

    private fun onRefreshTokenError(e: BaseStateViewModel.Error) {
        sendAction(SPAAction.SetError(SPAError.RefreshTokenError(e.toErrorScreenType())))
    }

    /**
     * Each action replaces exactly one field by copying the state, leaving the other two fields as
     * they were.
     */
    override fun onUpdateState(viewAction: SPAAction) = when (viewAction) {
        is SPAAction.InitUrl -> state.copy(spaUrlWithParams = viewAction.spaUrlWithParams)
        is SPAAction.SetError -> state.copy(error = viewAction.error)
        is SPAAction.UpdatePageLoading -> state.copy(isPageLoading = viewAction.isPageLoading)
    }

    companion object {
        /**
         * In milliseconds, as passed to delay: after a refresh finishes, further refresh requests
         * are ignored for 2 seconds.
         */
        private const val REFRESH_TOKEN_THROTTLING_DELAY = 2_000L
    }

    sealed interface SPAAction : BaseAction {
        class InitUrl(val spaUrlWithParams: String) : SPAAction
        class SetError(val error: SPAError?) : SPAAction
        class UpdatePageLoading(val isPageLoading: Boolean) : SPAAction
    }

    sealed class SPAEvent {
        object NavigateBack : SPAEvent()
        class UpdateToken(val token: String) : SPAEvent()
    }

    /**
     * Both subclasses always pass a type, so type is null only if a null error screen type could
     * be given, which these constructors do not allow.
     */
    sealed class SPAError(val type: ErrorScreenType? = null) {
        class InitUrlError(type: ErrorScreenType) : SPAError(type)
        class RefreshTokenError(type: ErrorScreenType) : SPAError(type)
    }

    data class SPAViewState(
        val isPageLoading: Boolean = false,
        val spaUrlWithParams: String? = null,
        val error: SPAError? = null
    ) : BaseViewState
}
