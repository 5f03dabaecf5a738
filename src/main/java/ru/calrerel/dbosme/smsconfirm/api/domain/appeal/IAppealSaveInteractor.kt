/*
 * preSignAppeal turns an organization id and message hash into an otpId and phone, and saveAppeal
 * sends the appeal with otpId, pwd and crc.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.appeal

import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign

interface IAppealSaveInteractor {

    suspend fun preSignAppeal(organizationId: String, messageHash: String): AppealPreSignModelResponse

    suspend fun saveAppeal(appealModel: AppealAttachFileToPresign, otpId: String, pwd: String, crc: String): String

}
