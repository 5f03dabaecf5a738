package ru.calrerel.dbosme.appeal.presentation.dialogs

// No-op callback for the network error preview.
object NetworkErrorPreviewState
    : Function0<Unit> {
  // Does nothing, so the preview can show the error screen without reloading.
  override fun invoke() {

  }
}
