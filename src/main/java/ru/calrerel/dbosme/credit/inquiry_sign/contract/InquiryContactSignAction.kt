/*
 * A sealed set of actions that implement BaseAction. The singleton objects carry no data, while
 * the two classes hold an error type or a contract file.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

import java.io.File
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

sealed class InquiryContactSignAction : BaseAction {
    object ShowSignButton : InquiryContactSignAction()
    object ShowLoader : InquiryContactSignAction()
    object ShowBottomLoader : InquiryContactSignAction()
    class ShowError(val error: ErrorScreenType) : InquiryContactSignAction()
    class ShowContract(val contract: File) : InquiryContactSignAction()
}
