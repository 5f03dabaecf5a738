/*
 * Defines the closed set of screen states for saving an inquiry: success, a loader, or an error
 * screen with its type and a result flag.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

internal sealed class InquirySaveAction : BaseAction {
  object ShowSuccess : InquirySaveAction()

  class ShowError(
    type: ErrorScreenType,
    isResultScreen: Boolean
  ) : InquirySaveAction() {
    val type: ErrorScreenType
    val isResultScreen: Boolean

    /**
     * The constructor parameters are copied into read-only properties, so neither can change after
     * construction.
     */
    init {
      this.type = type
      this.isResultScreen = isResultScreen
    }
  }

  object ShowLoader : InquirySaveAction()
}
