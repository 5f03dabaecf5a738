package ru.calrerel.dbosme.accountscreate.domain

import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignRepository
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreatePreSignUseCase
import ru.calrerel.dbosme.accountscreate.api.domain.model.PreSignResponse
import ru.calrerel.dbosme.framework.utils.IShaConverter

/**
 * Hashes the application fields (joined by "$$", as the other pre-sign screens do) and sends the
 * hash for pre-signing.
 */
class AccountsCreatePreSignUseCase(
    private val repository: IAccountsCreatePreSignRepository,
    private val shaConverter: IShaConverter
) : IAccountsCreatePreSignUseCase {

    override suspend fun preSign(
        orgId: String,
        nameEng: String?,
        currencies: List<String>,
        relevance: Boolean,
        crc: String
    ): PreSignResponse {
        val fields = listOf(orgId, nameEng.orEmpty(), currencies.joinToString(","), relevance.toString(), crc)
        return repository.preSign(orgId, shaConverter.calculateSha3512FromString(fields.joinToString("\$\$")))
    }
}
