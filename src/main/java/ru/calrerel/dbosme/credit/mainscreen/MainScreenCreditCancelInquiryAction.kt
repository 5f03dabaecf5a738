/*
 * Builds a deferred action that passes the element's inquiry id, product id and status to the
 * cancel callback. The cast to InquiryListElementUiModel runs only on invocation, so any other
 * element type throws ClassCastException at that point.
 */
package ru.calrerel.dbosme.credit.mainscreen

import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.mainscreen.model.CreditsListUiElement
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryListElementUiModel

@Suppress("FunctionName")
internal fun MainScreenCreditCancelInquiryAction(
    onInquiryCancelClicked: (inquiryId: String, productId: String, status: InquiryStatus) -> Unit,
    element: CreditsListUiElement
): () -> Unit = {
    onInquiryCancelClicked(
        (element as InquiryListElementUiModel).inquiryId,
        element.product.id,
        element.status
    )
}
