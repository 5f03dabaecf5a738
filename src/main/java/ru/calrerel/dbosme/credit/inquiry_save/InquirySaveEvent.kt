/*
 * Models navigation requests: going back, or closing the screen with a success flag.
 */
package ru.calrerel.dbosme.credit.inquiry_save

internal sealed class InquirySaveEvent {
  object NavigateBack : InquirySaveEvent()

  class CloseScreen(val isSuccess: Boolean) : InquirySaveEvent()
}
