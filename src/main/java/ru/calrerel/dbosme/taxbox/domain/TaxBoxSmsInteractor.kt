/*
 * Builds the signer's data from the current organization, the stored user and the caller's sign
 * data, then uses it twice. preSign hashes part of it together with the crc and sends the hash for
 * the method type; sign sends all of it with the code, the OTP id and the crc. Both calls read the
 * organization anew, so a change of organization between them changes what is sent.
 */
package ru.calrerel.dbosme.taxbox.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxRepository
import ru.calrerel.dbosme.taxbox.api.domain.ITaxBoxSmsInteractor
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxPreSignResult
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignUserInfo

/**
 * Opens or closes the tax box (methodType) with SMS signing: the document hash is taken over the
 * crc and the signed fields, and sign sends the same fields with the current organization.
 */
class TaxBoxSmsInteractor(
    private val methodType: TaxBoxMethodType,
    private val repository: ITaxBoxRepository,
    private val shaConverter: IShaConverter,
    private val organizationStorage: OrganizationStorage,
) : ITaxBoxSmsInteractor {

    override suspend fun preSign(crc: String, taxBoxSignData: TaxBoxSignData): TaxBoxPreSignResult {
        val info = userInfo(taxBoxSignData)
        // Fields are joined with two dollar signs; fio and rkoaccounts go to sign but are not
        // hashed. A missing organization gives an empty name but a null INN, which joinToString
        // writes as the text null.
        val fields = listOf(crc, info.orgName, info.orgINN, info.phone, info.email, info.percent)
        return repository.preSign(methodType, shaConverter.calculateSha3512FromString(fields.joinToString("\$\$")))
    }

    override suspend fun sign(code: String, otpId: String, crc: String, taxBoxSignData: TaxBoxSignData) {
        repository.sign(userInfo(taxBoxSignData), methodType, otpId, code, crc)
    }

    private fun userInfo(data: TaxBoxSignData): TaxBoxSignUserInfo {
        val organization = organizationStorage.currentOrganization
        val user = organizationStorage.userInfo
        return TaxBoxSignUserInfo(
            orgName = organization?.name.orEmpty(),
            orgINN = organization?.inn,
            fio = listOfNotNull(user.lastName, user.firstName, user.middleName).joinToString(" "),
            phone = data.phone,
            email = data.email,
            percent = data.percent,
            rkoaccounts = data.rkoaccounts,
        )
    }
}
