package ru.calrerel.dbosme.appeal.presentation.attach

import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign

/**
 * The argument is nullable, so implementers must handle null.
 */
interface OnAppealSmsConfirmListener {
    fun openAppealSmsConfirm(appealAttachFileToPresign: AppealAttachFileToPresign?)
}
