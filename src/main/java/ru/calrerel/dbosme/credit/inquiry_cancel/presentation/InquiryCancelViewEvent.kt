/*
 * UI actions the screen sends to the view model's onViewEvent; a reason choice carries a list
 * index and a description edit carries the full text.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

internal sealed class InquiryCancelViewEvent {
    class OnReasonSelected(val index: Int): InquiryCancelViewEvent()

    class OnDescriptionChanged(val text: String): InquiryCancelViewEvent()

    object OnCancelClicked: InquiryCancelViewEvent()

    object OnCloseClicked: InquiryCancelViewEvent()

    object OnBackPressed: InquiryCancelViewEvent()
}
