/*
 * Pre-sign step that takes the application details; nameEng defaults to null and relevance
 * defaults to true.
 */
package ru.calrerel.dbosme.accountscreate.api.domain

import ru.calrerel.dbosme.accountscreate.api.domain.model.PreSignResponse

interface IAccountsCreatePreSignUseCase {
    suspend fun preSign(orgId: String, nameEng: String? = null, currencies: List<String>, relevance: Boolean = true, crc: String): PreSignResponse
}
