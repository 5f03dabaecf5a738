/*
 * Captures the index so the sign callback receives it later, when the click runs with no
 * arguments.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal fun MainScreenCreditSignInquiryAction(
    onInquirySignClicked: (Int) -> Unit,
    index: Int
): () -> Unit = { onInquirySignClicked(index) }
