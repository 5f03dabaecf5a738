/*
 * Opens the card PIN web page. The base class handles the token, and this class supplies only the
 * page address and the query parameters built from the organization and card data.
 */
package ru.calrerel.dbosme.virtualcard.presentation.viewmodel

import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.spa.presentation.BaseSpaViewModel
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData

class VirtualCardPinCodeSPAViewModel(
    override val refreshTokenRepository: ISecureRepository,
    override val decoder: Decryptor,
    override val authInteractor: IAuthorizationInteractor,
    override val serviceInteractor: ServiceInteractor,
    override val tokenStorage: TokenStorage,

    private val organizationStorage: OrganizationStorage,

    override val urlParams: VirtualCardPinCodeData,
) : BaseSpaViewModel() {
    override val spaUrl = "https://static-ext.bank.example/dbosme/cardpin"

    /**
     * This block comes after spaUrl, so spaUrl is already set when initUrl runs.
     */
    init {
        initUrl()
    }

    override fun onPageShown() {
    }

    /**
     * Example: orgId 5, cardId 12 and cardSystem VISA append &orgId=5&cardId=12&cardSystem=VISA.
     */
    override fun createUrl(): String =
        "$spaUrl/?token=$webToken&isWebView=true&orgId=${organizationStorage.organizationId}&cardId=${urlParams.cardId}&cardSystem=${urlParams.cardSystem}"
}
