/*
 * Supplies the base web-view screen with the address of the card top-up page and sends an
 * analytics event when that page is shown. The base class provides webToken, and the init block
 * calls its initUrl once during construction. The account number from urlParams and versionNumber
 * are added to the query string.
 */
package ru.calrerel.dbosme.replenishmentcard.presentation.viewmodel

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.replenishmentcard.model.ReplenishByCardData
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel

class ReplenishByCardSPAViewModel(
    override val refreshTokenRepository: ISecureRepository,
    override val decoder: Decryptor,
    override val authInteractor: IAuthorizationInteractor,
    override val serviceInteractor: ServiceInteractor,
    override val tokenStorage: TokenStorage,
    override val urlParams: ReplenishByCardData,
    private val versionNumber: String,
    private val analyticsSender: IAnalyticsSender

) : BaseSpaViewModel() {

    /**
     * Query string carries the web token, a fixed web-view flag, the account number and the app
     * version, with each value inserted as it stands.
     */
    override fun createUrl(): String {
        return "$spaUrl/?token=$webToken&isWebView=true&accountNumber=${urlParams.accountNumber}&v=$versionNumber"
    }

    override val spaUrl: String = "https://static-ext.bank.example/dbosme/refill"

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so spaUrl is already
     * assigned here; moving this block above spaUrl would leave it unset for anything initUrl
     * reaches.
     */
    init {
        initUrl()
    }

    /**
     * Sends one fixed event name with no parameters every time this is called.
     */
    override fun onPageShown(){
        analyticsSender.sendEvent(
            AnalyticsEvent("Счет_Пополнение_Пополнить с банковской карты_-_показ")
        )
    }
}
