/*
 * Holds the three screen states: loading, a load error carrying its screen type, or a downloaded
 * contract file awaiting signature together with its footer state.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

import java.io.File
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

sealed class InquiryContractSignViewState : BaseViewState {

    object Loading : InquiryContractSignViewState()

    class LoadError(val error: ErrorScreenType) : InquiryContractSignViewState()

    data class SignPending(val contract: File, val footerState: FooterState) : InquiryContractSignViewState()
}
