/*
 * Same presign and save calls as the dialog contract, but saveReference takes a
 * ReferenceAppealModel, and checkResult returns a MessageResult for a message id.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.appeal

import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.MessageResult

interface IReferenceSaveInteractor {

    suspend fun preSignReference(organizationId: String, messageHash: String): AppealPreSignModelResponse

    suspend fun saveReference(appealModel: ReferenceAppealModel, otpId: String, pwd: String, crc: String): String

    suspend fun checkResult(messageId: String): MessageResult
}
