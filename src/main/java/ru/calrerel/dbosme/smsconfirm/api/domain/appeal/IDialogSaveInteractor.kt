/*
 * preSignDialog yields an otpId and phone for a message hash, and saveDialog sends the model back
 * with that otpId, pwd and crc and returns a string.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.appeal

import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.MessageResult

interface IDialogSaveInteractor {

    suspend fun preSignDialog(organizationId: String, messageHash: String): AppealPreSignModelResponse

    suspend fun saveDialog(model: AppealAttachFileToPresign, otpId: String, pwd: String, crc: String): String

    /**
     * Looks up a MessageResult by message id.
     */
    suspend fun checkResult(messageId: String): MessageResult
}
