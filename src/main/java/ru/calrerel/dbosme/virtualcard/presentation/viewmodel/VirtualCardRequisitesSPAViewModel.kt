/*
 * Builds the address of a web page that shows a virtual card's requisites and hands it to the
 * BaseSpaViewModel flow. The init block calls initUrl, and createUrl combines spaUrl, webToken,
 * the stored organization id, and the card id and tid from urlParams.
 */
package ru.calrerel.dbosme.virtualcard.presentation.viewmodel

import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData

class VirtualCardRequisitesSPAViewModel(
    override val refreshTokenRepository: ISecureRepository,
    override val decoder: Decryptor,
    override val authInteractor: IAuthorizationInteractor,
    override val serviceInteractor: ServiceInteractor,
    override val tokenStorage: TokenStorage,
    private val organizationStorage: OrganizationStorage,
    override val urlParams: VirtualCardRequisitesData
) : BaseSpaViewModel() {

    /**
     * Base address; createUrl appends the query string to it.
     */
    override val spaUrl: String = "https://static-ext.bank.example/dbosme/carddetails"

    init {
        initUrl()
    }

    /**
     * Values are joined as they are: with orgId 42, cardId c1 and tid t9, the query ends in
     * &orgId=42&cardId=c1&tid=t9, after token and isWebView=true.
     */
    override fun createUrl(): String {
        return "$spaUrl/?" +
                "token=$webToken" +
                "&isWebView=true" +
                "&orgId=${organizationStorage.organizationId}" +
                "&cardId=${urlParams.cardId}" +
                "&tid=${urlParams.tid}"
    }

    override fun onPageShown() {
        // do nothing
    }
}
