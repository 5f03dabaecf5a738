package ru.calrerel.dbosme.appeal.presentation.attach

import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign

/**
 * The host that opens SMS signing of a letter built in the attach sheet.
 */
interface OnAppealSmsConfirmListener {
    fun openAppealSmsConfirm(appealAttachFileToPresign: AppealAttachFileToPresign)
}
