/*
 * Returns a lambda that sends the element's inquiry id to the hide callback. The element is cast
 * to InquiryListElementUiModel on each run, so any other element type throws ClassCastException
 * when the lambda runs.
 */
package ru.calrerel.dbosme.credit.mainscreen

import ru.calrerel.dbosme.credit.mainscreen.model.CreditsListUiElement
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryListElementUiModel

@Suppress("FunctionName")
internal fun MainScreenCreditHideInquiryAction(
    onInquiryHideClicked: (String) -> Unit,
    element: CreditsListUiElement
) = {
    onInquiryHideClicked(
        (element as InquiryListElementUiModel).inquiryId
    )
}
